/*
 * Holds the group chat screen state in one MutableStateFlow, exposes it read-only as uiStateFlow,
 * and keeps a no-replay SharedFlow for one-off events. Construction stores the injected
 * repositories, builds the initial state, asks for the group list, and hands six blocks to
 * PublishStatusKt.launch on viewModelScope. Each of those blocks receives this ViewModel. Every
 * setter follows the same pattern: read the current state, build a copy with one field replaced,
 * and compareAndSet it, retrying until no other writer got in between.
 */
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
import app.chat2.GroupUiState;
import app.chat2.GroupViewModelCollector;
import app.chat2.GroupViewModelObserver;
import app.chat2.LoadGroupDetailCoroutine;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.GroupRepository;
import db.ImRepository;
import db.SocialRepository;
import db.VipRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Set;

import app.network.NetworkMonitor;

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
    public final MutableStateFlow<GroupUiState> uiState;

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

    /**
     * There is no replay and no extra buffer under BufferOverflow.SUSPEND. An emit waits until
     * every current collector has taken the value, and a value emitted while nobody collects is
     * lost.
     */
    @NotNull
    public final MutableSharedFlow eventChannel;

    @NotNull
    public final StateFlow<GroupUiState> uiStateFlow;

    @NotNull
    public final SharedFlow events;

    @Inject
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
        // The initial state holds empty lists and set, zero numbers, false flags, empty strings
        // and nulls. It is assigned before loadGroups and the launches below, which all receive
        // this object.
        this.uiState = StateFlowKt.MutableStateFlow(new GroupUiState(0L, false, false, EmptyList.INSTANCE, null, false, EmptyList.INSTANCE, "", EmptySet.INSTANCE, 0, false, false, null, null, false, false, "", "", false, false, false, false, false));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
        loadGroups();
        // The six blocks are handed over one after another in this order. They all get
        // viewModelScope, the scope that is cancelled when the ViewModel is cleared.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupExpiryRefresher(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupStateCollector(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupStateObserver(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupViewModelObserver(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupFlowCollector(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupViewModelCollector(this, null), 3);
    }

    /**
     * Replaces only the ninth field, with an empty set. Mask 8388351 is 2^23−1 with bit 8 (256)
     * cleared, so only that argument is used and the other 22 fields keep their current values. It
     * is the field toggleMember writes the selection into, so the member selection ends up empty.
     */
    public final void clearError() {
        MutableStateFlow<GroupUiState> flow = this.uiState;
        GroupUiState value;
        // The read and compareAndSet sit in a loop. If another coroutine swapped the state between
        // them, the copy is rebuilt from the newer value instead of overwriting it.
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy((GroupUiState) value, 0L, false, false, null, null, false, null, null, EmptySet.INSTANCE, 0, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388351)));
    }

    /**
     * Each call starts its own LoadGroupDetailCoroutine with the given id. Calls are not merged,
     * so two quick calls run two loads.
     */
    public final void loadGroup(long id) {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadGroupDetailCoroutine(id, this, null), 3);
    }

    public final void loadGroups() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupListLoader(this, null), 3);
    }

    /**
     * Adds userId when absent and removes it when present. With a selection of {5, 7}, toggling 7
     * leaves {5} and toggling 9 gives {5, 7, 9}.
     */
    public final void toggleMember(long userId) {
        MutableStateFlow<GroupUiState> flow = this.uiState;
        // toMutableSet builds a new set, so the set held in the current state is not changed in
        // place and the stored state gets a distinct value.
        Set mutableSet = CollectionsKt.toMutableSet((Iterable) ((GroupUiState) flow.getValue()).selectedMemberIds);
        if (mutableSet.contains(Long.valueOf(userId))) {
            mutableSet.remove(Long.valueOf(userId));
        } else {
            mutableSet.add(Long.valueOf(userId));
        }
        GroupUiState value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy((GroupUiState) value, 0L, false, false, null, null, false, null, null, mutableSet, 0, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388351)));
    }

    /**
     * Mask 8257535 is 2^23−1 less 131072 (bit 17), so only the eighteenth field takes text. Every
     * other argument is ignored and its current value kept.
     */
    public final void setInputText(@NotNull String text) {
        MutableStateFlow<GroupUiState> flow = this.uiState;
        GroupUiState value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy((GroupUiState) value, 0L, false, false, null, null, false, null, null, null, 0, false, false, null, null, false, false, null, text, false, false, false, false, false, 8257535)));
    }

    /**
     * Mask 8323071 lacks only bit 16 (65536), so name replaces the seventeenth field alone.
     */
    public final void setGroupName(@NotNull String name) {
        MutableStateFlow<GroupUiState> flow = this.uiState;
        GroupUiState value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy((GroupUiState) value, 0L, false, false, null, null, false, null, null, null, 0, false, false, null, null, false, false, name, null, false, false, false, false, false, 8323071)));
    }

    /**
     * Mask 8388095 lacks only bit 9 (512), so sortOrder replaces the tenth field. Any int is
     * stored as given, with no range check.
     */
    public final void setSortOrder(int sortOrder) {
        MutableStateFlow<GroupUiState> flow = this.uiState;
        GroupUiState value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, GroupUiState.copy((GroupUiState) value, 0L, false, false, null, null, false, null, null, null, sortOrder, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388095)));
    }
}
