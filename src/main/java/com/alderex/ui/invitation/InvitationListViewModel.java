/*
 * Keeps the invitations screen state in a MutableStateFlow shown read-only as uiState, plus a
 * no-replay events SharedFlow; that state holds a tab index and received and sent lists. The
 * constructor starts a collector for sent invitations, requests the tab 0 load, then starts
 * collectors for invitation status and incoming invitations, all on viewModelScope. selectTab
 * updates the tab and a flag in one compareAndSet loop, then asks for that tab's data.
 */
package com.alderex.ui.invitation;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.InvitationRepository;

import social.events.UserBlockFlows;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.ui.invitation.CollectIncomingInvitations;
import app.ui.invitation.CollectInvitationStatus;
import app.ui.invitation.CollectSentInvitations;
import app.ui.invitation.InvitationListUiState;
import app.ui.invitation.LoadInvitationsCoroutineKt;
import app.ui.invitation.RefreshInvitationsCoroutineKt;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

import app.source.DataSource;

import app.storage.TokenEventBus;

import app.websocket.MessageDispatcher;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class InvitationListViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow<InvitationListUiState> _uiState;

    @NotNull
    public final InvitationRepository invitationRepository;

    @NotNull
    public final MessageDispatcher messageDispatcher;

    @NotNull
    public final TokenEventBus sessionManager;

    @NotNull
    public final UserBlockFlows appEventBus;

    @NotNull
    public final MutableSharedFlow<Object> _events;

    @NotNull
    public final StateFlow<InvitationListUiState> uiState;

    @NotNull
    public final SharedFlow<Object> events;

    /**
     * Holds tab numbers that selectTab treats as dismissed. For a tab in this set, the flag
     * selectTab computes is always false, whatever its list holds.
     */
    @NotNull
    public final LinkedHashSet<Integer> dismissedTabs;

    @Inject
    public InvitationListViewModel(@NotNull InvitationRepository invitationRepository,
                                   @NotNull MessageDispatcher messageDispatcher,
                                   @NotNull TokenEventBus sessionManager,
                                   @NotNull UserBlockFlows appEventBus) {
        super();
        this.invitationRepository = invitationRepository;
        this.messageDispatcher = messageDispatcher;
        this.sessionManager = sessionManager;
        this.appEventBus = appEventBus;
        // Starts on tab 0 with both lists empty, the flag false, a null fifth field, an empty
        // processingInvitationIds set and DataSource.NETWORK as the source.
        this._uiState = StateFlowKt.MutableStateFlow(new InvitationListUiState(0, CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, null, SetsKt.emptySet(), DataSource.NETWORK));
        this.uiState = FlowKt.asStateFlow(this._uiState);
        // There is no replay and no buffer. An emit waits for all collectors and is lost if none
        // are listening.
        this._events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this._events);
        this.dismissedTabs = new LinkedHashSet<>();
        // The sent-invitations collector is handed over before the first load is requested, and
        // the other two collectors follow after it.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new CollectSentInvitations(this).run(continuation), 3);
        loadInvitations();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new CollectInvitationStatus(this).run(continuation), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new CollectIncomingInvitations(this).run(continuation), 3);
    }

    /** Whether the list of the given tab already holds items. */
    public static boolean hasItems(InvitationListUiState state, int tab) {
        // Tab 0 reads receivedInvitations and every other value reads sentInvitations, so an
        // out-of-range tab such as 5 behaves like tab 1.
        return tab == 0 ? !state.receivedInvitations.isEmpty() : !state.sentInvitations.isEmpty();
    }

    public final void loadInvitations() {
        // Passes 0, the same number selectTab uses for the received tab.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> LoadInvitationsCoroutineKt.loadInvitations(this, 0, continuation), 3);
    }

    public final void loadMoreInvitations() {
        // Calls refreshInvitations with 1, the number selectTab uses for every tab other than 0.
        // No page counter is kept or advanced here.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> RefreshInvitationsCoroutineKt.refreshInvitations(this, 1, continuation), 3);
    }

    /**
     * The tab is set, the fourth field takes the flag below, the fifth field is reset to null, and the rest are kept. The flag is
     * true only for a tab that is not in dismissedTabs and has an empty list; for example, an
     * empty, never-dismissed tab 1 gives true.
     */
    public final void selectTab(int tab) {
        // The flag is computed inside the loop from the state being replaced. A retry after a
        // concurrent change recomputes it from the newer lists.
        MutableStateFlow<InvitationListUiState> flow = this._uiState;
        InvitationListUiState state;
        do {
            state = flow.getValue();
        } while (!flow.compareAndSet(state, state.copy(tab, state.receivedInvitations, state.sentInvitations, !this.dismissedTabs.contains(tab) && !hasItems(state, tab), null, state.processingInvitationIds, state.dataSource)));
        // Any tab other than 0, including out-of-range values, goes to loadMoreInvitations. The
        // load is requested only after the state update has succeeded.
        if (tab == 0) {
            loadInvitations();
        } else {
            loadMoreInvitations();
        }
    }
}
