package com.alderex.ui.myparty;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import collections.EmptyLists;

import coroutines.BuildersKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.InvitationRepository;
import db.PartyRepository;

import flow.EventFlow;
import flow.MutableStateFlow;
import flow.ReadonlyEventFlow;
import flow.StateFlow;
import flow.StateFlows;

import java.util.LinkedHashSet;

import myparty.LoadInvitationsCoroutine;
import myparty.LoadMoreHistoryPartiesJob;
import myparty.LoadMyPartyCoroutine;
import myparty.MyPartyFlowCollector;
import myparty.MyPartyStateCollector;
import myparty.MyPartyUiState;
import myparty.RefreshHistoryPartiesJob;

import org.jetbrains.annotations.NotNull;

import app.storage.TokenEventBus;

import app.websocket.MessageDispatcher;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class MyPartyViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow uiState;

    @NotNull
    public final PartyRepository partyRepository;

    @NotNull
    public final MessageDispatcher messageDispatcher;

    @NotNull
    public final TokenEventBus sessionManager;

    @NotNull
    public final StateFlow uiStateFlow;

    @NotNull
    public final ReadonlyEventFlow events;

    @NotNull
    public final LinkedHashSet<Integer> pendingIds;

    public MyPartyViewModel(@NotNull PartyRepository partyRepository,
                            @NotNull InvitationRepository invitationRepository,
                            @NotNull MessageDispatcher messageDispatcher,
                            @NotNull TokenEventBus sessionManager) {
        super();
        this.partyRepository = partyRepository;
        this.messageDispatcher = messageDispatcher;
        this.sessionManager = sessionManager;
        this.uiState = StateFlows.createState(new MyPartyUiState(0, EmptyLists.INSTANCE, false, 1, EmptyLists.INSTANCE, false, 1, EmptyLists.INSTANCE, false, 1, EmptyLists.INSTANCE, false, 1, false, false, false, null));
        this.uiStateFlow = new StateFlow(this.uiState);
        EventFlow eventFlow = StateFlows.createEvents$default(0, 0, null, 7);
        this.events = new ReadonlyEventFlow(eventFlow);
        this.pendingIds = new LinkedHashSet<>();
        // Mask 3 defaults both arguments: the first tab loads page 1 without refresh, so loadMore
        // is false.
        loadTab0$default(this, false, 0, 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new MyPartyStateCollector(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new MyPartyFlowCollector(this, null), 3);
    }

    /**
     * Any tab outside 0..3 counts as empty.
     */
    public static boolean hasItems(MyPartyUiState receiver, int tab) {
        switch (tab) {
            case 0:
                return !receiver.pendingInvitations.isEmpty();
            case 1:
                return !receiver.myCreatedParties.isEmpty();
            case 2:
                return !receiver.participatingParties.isEmpty();
            case 3:
                return !receiver.historyItems.isEmpty();
            default:
                return false;
        }
    }

    /**
     * Same defaults as loadTab0$default; this one passes tab index 3.
     */
    public static void loadTab3$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, new LoadMyPartyCoroutine(myPartyViewModel, page, loadMore, 3, isRefresh, null), 3);
    }

    /**
     * Same defaults as loadTab0$default; this one passes tab index 1.
     */
    public static void loadTab1$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, new RefreshHistoryPartiesJob(myPartyViewModel, page, loadMore, 1, isRefresh, null), 3);
    }

    /**
     * Same defaults as loadTab0$default; this one passes tab index 2.
     */
    public static void loadTab2$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, new LoadMoreHistoryPartiesJob(myPartyViewModel, page, loadMore, 2, isRefresh, null), 3);
    }

    /** Mask bit 1 falls back to refresh = false, bit 2 to page 1. */
    public static void loadTab0$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        // Page 1 is a first or refreshed load, and any later page appends. For example, page 3
        // from loadNextPage gives loadMore true.
        boolean loadMore = page > 1;
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, new LoadInvitationsCoroutine(myPartyViewModel, page, loadMore, 0, isRefresh, null), 3);
    }

    /**
     * Does nothing while a load, load-more or refresh is running, so one page is not requested
     * twice, and ignores a tab outside 0..3. Mask 1 forces refresh off and keeps the given page;
     * for example, pendingPage 2 requests page 3.
     */
    public final void loadNextPage() {
        MyPartyUiState value = (MyPartyUiState) this.uiState.getValue();
        if (!value.isLoading && !value.isLoadingMore && !value.isRefreshing) {
            switch (value.selectedTab) {
                case 0:
                    if (value.pendingHasMore) {
                        loadTab0$default(this, false, value.pendingPage + 1, 1);
                    }
                    break;
                case 1:
                    if (value.createdHasMore) {
                        loadTab1$default(this, false, value.createdPage + 1, 1);
                    }
                    break;
                case 2:
                    if (value.participatingHasMore) {
                        loadTab2$default(this, false, value.participatingPage + 1, 1);
                    }
                    break;
                case 3:
                    if (value.historyHasMore) {
                        loadTab3$default(this, false, value.historyPage + 1, 1);
                    }
                    break;
            }
        }
    }

    /**
     * Mask 98303 clears only bit 15 of the 17 fields, so only the sixteenth field is set to true
     * and the rest are kept.
     */
    public final void dismissPending() {
        MutableStateFlow flow = this.uiState;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, MyPartyUiState.copy$default((MyPartyUiState) value, 0, null, false, 0, null, false, 0, null, false, 0, null, false, 0, false, false, true, null, 98303)));
        // pendingIds is a Set, so the int tab is boxed and removed by value, not by position.
        this.pendingIds.remove(((MyPartyUiState) this.uiState.getValue()).selectedTab);
        // Mask 2 resets the page to 1 while refresh stays true, so the selected tab reloads from
        // the start. An unknown tab loads nothing.
        switch (((MyPartyUiState) this.uiState.getValue()).selectedTab) {
            case 0:
                loadTab0$default(this, true, 0, 2);
                break;
            case 1:
                loadTab1$default(this, true, 0, 2);
                break;
            case 2:
                loadTab2$default(this, true, 0, 2);
                break;
            case 3:
                loadTab3$default(this, true, 0, 2);
                break;
        }
    }
}
