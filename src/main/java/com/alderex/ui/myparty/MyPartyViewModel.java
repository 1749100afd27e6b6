/*
 * Manages a four-tab party screen in one MyPartyUiState held in a MutableStateFlow and exposed
 * read-only; each tab has its own list, hasMore flag and page number. The four loadTab helpers
 * share one shape. Each resolves defaults from a bit mask, works out whether the page is past the
 * first, and hands a tab-specific job the page, that flag, the tab index and the refresh flag.
 * loadNextPage moves the selected tab one page on while no load is running, and dismissPending
 * reloads the selected tab from page 1 as a refresh.
 */
package com.alderex.ui.myparty;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.InvitationRepository;
import db.PartyRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.LinkedHashSet;

import kotlin.collections.EmptyList;

import myparty.LoadInvitationsCoroutineKt;
import myparty.LoadMoreHistoryPartiesJobKt;
import myparty.LoadMyPartyCoroutineKt;
import myparty.MyPartyFlowCollector;
import myparty.MyPartyStateCollector;
import myparty.MyPartyUiState;
import myparty.RefreshHistoryPartiesJobKt;

import org.jetbrains.annotations.NotNull;

import app.storage.TokenEventBus;

import app.websocket.MessageDispatcher;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class MyPartyViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow<MyPartyUiState> _uiState;

    @NotNull
    public final PartyRepository partyRepository;

    @NotNull
    public final MessageDispatcher messageDispatcher;

    @NotNull
    public final TokenEventBus sessionManager;

    @NotNull
    public final StateFlow<MyPartyUiState> uiStateFlow;

    @NotNull
    public final SharedFlow events;

    /**
     * Holds tab indexes. dismissPending removes the selected tab from it before reloading.
     */
    @NotNull
    public final LinkedHashSet<Integer> pendingIds;

    @Inject
    public MyPartyViewModel(@NotNull PartyRepository partyRepository,
                            @NotNull InvitationRepository invitationRepository,
                            @NotNull MessageDispatcher messageDispatcher,
                            @NotNull TokenEventBus sessionManager) {
        super();
        this.partyRepository = partyRepository;
        this.messageDispatcher = messageDispatcher;
        this.sessionManager = sessionManager;
        // Starts on tab 0 with every list empty, every hasMore false and every page 1, followed by
        // three false flags and a null error.
        this._uiState = StateFlowKt.MutableStateFlow(new MyPartyUiState(0, EmptyList.INSTANCE, false, 1, EmptyList.INSTANCE, false, 1, EmptyList.INSTANCE, false, 1, EmptyList.INSTANCE, false, 1, false, false, false, null));
        this.uiStateFlow = FlowKt.asStateFlow(this._uiState);
        // Only the read-only view is kept in a field, so within this class nothing emits to this
        // flow.
        MutableSharedFlow eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(eventFlow);
        this.pendingIds = new LinkedHashSet<>();
        // Mask 3 takes both defaults, refresh false and page 1, so the first load is not a
        // load-more.
        loadTab0$default(this, false, 0, 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new MyPartyStateCollector(this).invoke(c), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new MyPartyFlowCollector(this).invoke(c), 3);
    }

    /**
     * Maps tab 0 to pendingInvitations, 1 to myCreatedParties, 2 to participatingParties and 3 to
     * historyItems. Any other number gives false.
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
     * loadNextPage on tab 3 with historyPage 2 passes page 3 and mask 1, so refresh is forced
     * false, page stays 3 and loadMore is true. Mask 2 with refresh true instead gives page 1 and
     * loadMore false.
     */
    public static void loadTab3$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        // page is reassigned above, so this final copy is what the lambda captures.
        final int pageNo = page;
        // Tab 3 is served by loadMyParty, with 3 as the tab index argument.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, (scope, c) -> LoadMyPartyCoroutineKt.loadMyParty(myPartyViewModel, pageNo, loadMore, 3, isRefresh, c), 3);
    }

    public static void loadTab1$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        final int pageNo = page;
        // Tab 1 is served by refreshHistoryParties, with index 1.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, (scope, c) -> RefreshHistoryPartiesJobKt.refreshHistoryParties(myPartyViewModel, pageNo, loadMore, 1, isRefresh, c), 3);
    }

    public static void loadTab2$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        final int pageNo = page;
        // Tab 2 is served by loadMoreHistoryParties, with index 2.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, (scope, c) -> LoadMoreHistoryPartiesJobKt.loadMoreHistoryParties(myPartyViewModel, pageNo, loadMore, 2, isRefresh, c), 3);
    }

    /** Mask bit 1 falls back to refresh = false, bit 2 to page 1. */
    public static void loadTab0$default(MyPartyViewModel myPartyViewModel, boolean refresh, int page, int mask) {
        boolean isRefresh = (mask & 1) != 0 ? false : refresh;
        if ((mask & 2) != 0) {
            page = 1;
        }
        boolean loadMore = page > 1;
        final int pageNo = page;
        // Tab 0 is served by LoadInvitationsCoroutine, with index 0.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(myPartyViewModel), null, 0, (scope, c) -> LoadInvitationsCoroutineKt.LoadInvitationsCoroutine(myPartyViewModel, pageNo, loadMore, 0, isRefresh, c), 3);
    }

    /**
     * Does nothing while isLoading, isLoadingMore or isRefreshing is set, when the selected tab's
     * hasMore is false, or when selectedTab is outside 0 to 3. For example, tab 1 with createdPage
     * 2 and createdHasMore true asks loadTab1 for page 3.
     */
    public final void loadNextPage() {
        MyPartyUiState value = this._uiState.getValue();
        if (!value.isLoading && !value.isLoadingMore && !value.isRefreshing) {
            switch (value.selectedTab) {
                case 0:
                    if (value.pendingHasMore) {
                        // Mask 1 forces refresh false but keeps the explicit page, so pendingPage
                        // + 1 reaches the job and loadMore becomes true.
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
     * Sets the flag that follows isLoadingMore to true, keeping every other field, then reloads
     * the selected tab from page 1.
     */
    public final void dismissPending() {
        MutableStateFlow<MyPartyUiState> flow = this._uiState;
        MyPartyUiState value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, value.copy(value.selectedTab, value.pendingInvitations, value.pendingHasMore, value.pendingPage, value.myCreatedParties, value.createdHasMore, value.createdPage, value.participatingParties, value.participatingHasMore, value.participatingPage, value.historyItems, value.historyHasMore, value.historyPage, value.isLoading, value.isLoadingMore, true, value.error)));
        // The copy keeps selectedTab, so this reads the tab that was selected. The int is boxed,
        // so removal works by Integer equality.
        this.pendingIds.remove(this._uiState.getValue().selectedTab);
        switch (this._uiState.getValue().selectedTab) {
            case 0:
                // Mask 2 ignores the 0 passed as page and uses page 1, so loadMore is false while
                // refresh stays true. A selectedTab outside 0 to 3 sets the flag but starts no
                // load.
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
