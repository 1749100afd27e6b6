package com.alderex.ui.im;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.cache2.ConversationDao;

import app.chat2.GroupExpiryRefresher;
import app.chat2.GroupFlowCollector;
import app.chat2.GroupListLoader;
import app.chat2.GroupStateCollector;
import app.chat2.GroupStateObserver;
import chat.GroupUiState;
import app.chat2.GroupViewModelCollector;
import app.chat2.GroupViewModelObserver;
import app.chat2.LoadGroupDetailCoroutine;

import collections.DefaultSets;
import collections.EmptyLists;
import collections.ListUtils;

import coroutines.BuildersKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;
import db.ImRepository;
import db.SocialRepository;
import db.VipRepository;

import flow.EventFlow;
import flow.MutableStateFlow;
import flow.ReadonlyEventFlow;
import flow.StateFlow;
import flow.StateFlows;

import java.util.Set;

import network.NetworkMonitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.storage.TokenEventBus;
import app.storage.TokenStore;

import vip.VipBenefitService;

import app.websocket.MessageDispatcher;

/**
 * ViewModel for group IM UI operations.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class GroupViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow uiState;

    @NotNull
    public final GroupRepository groupRepository;

    @NotNull
    public final SocialRepository socialRepository;

    @NotNull
    public final TokenStore tokenManager;

    @NotNull
    public final ImRepository imRepository;

    @NotNull
    public final NetworkMonitor networkMonitor;

    @NotNull
    public final ConversationDao conversationDao;

    @NotNull
    public final VipRepository vipRepository;

    @NotNull
    public final TokenEventBus sessionManager;

    @Nullable
    public final VipBenefitService vipBenefitService;

    @NotNull
    public final MessageDispatcher messageDispatcher;

    @NotNull
    public final EventFlow eventChannel;

    @NotNull
    public final StateFlow uiStateFlow;

    @NotNull
    public final ReadonlyEventFlow events;

    public GroupViewModel(@NotNull GroupRepository groupRepository,
                          @NotNull SocialRepository socialRepository,
                          @NotNull TokenStore tokenManager,
                          @NotNull ImRepository imRepository,
                          @NotNull NetworkMonitor networkMonitor,
                          @NotNull ConversationDao conversationDao,
                          @NotNull VipRepository vipRepository,
                          @NotNull TokenEventBus sessionManager,
                          @Nullable VipBenefitService vipBenefitService,
                          @NotNull MessageDispatcher messageDispatcher,
                          @NotNull Context context) {
        super();
        this.groupRepository = groupRepository;
        this.socialRepository = socialRepository;
        this.tokenManager = tokenManager;
        this.imRepository = imRepository;
        this.networkMonitor = networkMonitor;
        this.conversationDao = conversationDao;
        this.vipRepository = vipRepository;
        this.sessionManager = sessionManager;
        this.vipBenefitService = vipBenefitService;
        this.messageDispatcher = messageDispatcher;
        // The initial state has 23 constructor fields. The copy$default masks below count bits in
        // this same order, with bit 0 as the first field and a set bit keeping the current value.
        this.uiState = StateFlows.createState(new GroupUiState(0L, false, false, EmptyLists.INSTANCE, null, false, EmptyLists.INSTANCE, "", DefaultSets.EMPTY, 0, false, false, null, null, false, false, "", "", false, false, false, false, false));
        this.uiStateFlow = new StateFlow(this.uiState);
        this.eventChannel = StateFlows.createEvents$default(0, 0, null, 7);
        this.events = new ReadonlyEventFlow(this.eventChannel);
        // loadGroups() is called only after every field is assigned. The launched block receives
        // this and, on the view model scope's immediate main dispatcher, may start reading uiState
        // before the constructor returns.
        loadGroups();
        // Mask 3 keeps the default context and start arguments. These six jobs run until the view
        // model scope is cancelled when the view model is cleared.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupExpiryRefresher(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupStateCollector(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupStateObserver(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupViewModelObserver(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupFlowCollector(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupViewModelCollector(this, null), 3);
    }

    /**
     * The loop retries until compareAndSet succeeds, so a change made by another coroutine between
     * the read and the write is not replaced with stale fields. Mask 8388351 sets every bit except
     * bit 8. Only the ninth field, the same one toggleMember writes, becomes the empty set; the
     * other 22 fields keep their values.
     */
    public final void clearError() {
        MutableStateFlow flow = this.uiState;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy$default((GroupUiState) value, 0L, false, false, null, null, false, null, null, DefaultSets.EMPTY, 0, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388351)));
    }

    /**
     * Each call starts a separate job; nothing here cancels an earlier load for another id.
     */
    public final void loadGroup(long id) {
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new LoadGroupDetailCoroutine(id, this, null), 3);
    }

    public final void loadGroups() {
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new GroupListLoader(this, null), 3);
    }

    /**
     * Flips one id: an id already in the set is removed, and an absent one is added. The result is
     * written to the ninth field with the same mask that clearError uses.
     */
    public final void toggleMember(long userId) {
        MutableStateFlow flow = this.uiState;
        Set mutableSet = ListUtils.toMutableSet((Iterable) ((GroupUiState) flow.getValue()).selectedMemberIds);
        if (mutableSet.contains(Long.valueOf(userId))) {
            mutableSet.remove(Long.valueOf(userId));
        } else {
            mutableSet.add(Long.valueOf(userId));
        }
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy$default((GroupUiState) value, 0L, false, false, null, null, false, null, null, mutableSet, 0, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388351)));
    }

    /**
     * Mask 8257535 clears only bit 17, so only the eighteenth field takes text.
     */
    public final void setInputText(@NotNull String text) {
        MutableStateFlow flow = this.uiState;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy$default((GroupUiState) value, 0L, false, false, null, null, false, null, null, null, 0, false, false, null, null, false, false, null, text, false, false, false, false, false, 8257535)));
    }

    /**
     * Mask 8323071 clears only bit 16, so only the seventeenth field takes name.
     */
    public final void setGroupName(@NotNull String name) {
        MutableStateFlow flow = this.uiState;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy$default((GroupUiState) value, 0L, false, false, null, null, false, null, null, null, 0, false, false, null, null, false, false, name, null, false, false, false, false, false, 8323071)));
    }

    /**
     * Mask 8388095 clears only bit 9, so the tenth field takes sortOrder. There is no range check,
     * so any int is stored.
     */
    public final void setSortOrder(int sortOrder) {
        MutableStateFlow flow = this.uiState;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy$default((GroupUiState) value, 0L, false, false, null, null, false, null, null, null, sortOrder, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388095)));
    }
}
