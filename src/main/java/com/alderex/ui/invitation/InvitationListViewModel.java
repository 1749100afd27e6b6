package com.alderex.ui.invitation;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import collections.DefaultSets;
import collections.EmptyLists;

import coroutines.BuildersKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.InvitationRepository;

import social.events.UserBlockFlows;

import flow.EventFlow;
import flow.MutableStateFlow;
import flow.ReadonlyEventFlow;
import flow.StateFlow;
import flow.StateFlows;

import app.ui.invitation.CollectIncomingInvitations;
import app.ui.invitation.CollectInvitationStatus;
import app.ui.invitation.CollectSentInvitations;
import app.ui.invitation.InvitationListUiState;
import invitation.LoadInvitationsCoroutine;
import app.ui.invitation.RefreshInvitationsCoroutine;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

import app.source.DataSource;

import app.storage.TokenEventBus;

import app.websocket.MessageDispatcher;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class InvitationListViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow uiState;

    @NotNull
    public final InvitationRepository invitationRepository;

    @NotNull
    public final MessageDispatcher messageDispatcher;

    @NotNull
    public final TokenEventBus sessionManager;

    @NotNull
    public final UserBlockFlows appEventBus;

    @NotNull
    public final EventFlow events;

    @NotNull
    public final StateFlow uiStateFlow;

    @NotNull
    public final ReadonlyEventFlow eventsFlow;

    @NotNull
    public final LinkedHashSet<Integer> dismissedTabs;

    public InvitationListViewModel(@NotNull InvitationRepository invitationRepository,
                                   @NotNull MessageDispatcher messageDispatcher,
                                   @NotNull TokenEventBus sessionManager,
                                   @NotNull UserBlockFlows appEventBus) {
        super();
        this.invitationRepository = invitationRepository;
        this.messageDispatcher = messageDispatcher;
        this.sessionManager = sessionManager;
        this.appEventBus = appEventBus;
        this.uiState = StateFlows.createState(new InvitationListUiState(0, EmptyLists.INSTANCE, EmptyLists.INSTANCE, false, null, DefaultSets.EMPTY, DataSource.NETWORK));
        this.uiStateFlow = new StateFlow(this.uiState);
        this.events = StateFlows.createEvents$default(0, 0, null, 7);
        this.eventsFlow = new ReadonlyEventFlow(this.events);
        this.dismissedTabs = new LinkedHashSet<>();
        // The sent-invitation collector starts before the first load and the other two start after
        // it. All of them receive this, so dismissedTabs and the flows are assigned first.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new CollectSentInvitations(this, null), 3);
        loadInvitations();
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new CollectInvitationStatus(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new CollectIncomingInvitations(this, null), 3);
    }

    /** Whether the list of the given tab already holds items. */
    public static boolean hasItems(InvitationListUiState state, int tab) {
        // Any tab other than 0 reads the second list, so tab 5 is treated like tab 1.
        return tab == 0 ? !state.firstTabItems.isEmpty() : !state.secondTabItems.isEmpty();
    }

    public final void loadInvitations() {
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new LoadInvitationsCoroutine(this, 0, null), 3);
    }

    public final void loadMoreInvitations() {
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new RefreshInvitationsCoroutine(this, 1, null), 3);
    }

    /**
     * Mask 102 (binary 1100110) leaves bits 0, 3 and 4 clear. The tab is set, the fourth field
     * takes the flag below, the fifth field is reset to null, and the rest are kept. The flag is
     * true only for a tab that is not in dismissedTabs and has an empty list; for example, an
     * empty, never-dismissed tab 1 gives true.
     */
    public final void selectTab(int tab) {
        MutableStateFlow flow = this.uiState;
        Object value;
        InvitationListUiState state;
        do {
            value = flow.getValue();
            state = (InvitationListUiState) value;
        } while (!flow.compareAndSet(value, InvitationListUiState.copy$default(state, tab, null, null, !this.dismissedTabs.contains(tab) && !hasItems(state, tab), null, null, null, 102)));
        // Tab 0 reloads through loadInvitations. Every other tab goes through loadMoreInvitations,
        // even when its list already holds items.
        if (tab == 0) {
            loadInvitations();
        } else {
            loadMoreInvitations();
        }
    }
}
