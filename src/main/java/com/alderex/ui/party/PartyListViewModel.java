package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.LoadPartyListAction;
import app.party.ui.PartyListCollector3;
import app.party.ui.PartyListCollector4;
import app.party.ui.PartyListCollector5;
import app.party.ui.PartyListFlowCollector;
import app.party.ui.PartyListObserver;
import app.party.ui.PartyListStateCollector;
import app.party.ui.PartyListUiState;
import app.party.ui.PartyScope;

import app.source.DataSource;

import app.storage.TokenEventBus;

import app.websocket.MessageDispatcher;

import collections.DefaultMaps;
import collections.EmptyLists;

import social.events.UserBlockFlows;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.PartyRepository;

import flow.EventFlow;
import flow.MutableEventFlow;
import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;
import flow.StateFlows;

import javax.inject.Inject;

/**
 * Party list with tabs. It starts on the PUBLIC tab with the network as its source and kicks off
 * the first load on creation.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class PartyListViewModel extends ViewModel {

    public final PartyRepository partyRepository;
    public final TokenEventBus sessionManager;
    public final MessageDispatcher messageDispatcher;
    public final UserBlockFlows appEventBus;

    public final MutableValueFlow _uiState =
            StateFlows.mutableValueFlow(
                    new PartyListUiState(
                            PartyScope.PUBLIC,
                            false,
                            false,
                            false,
                            EmptyLists.INSTANCE,
                            DefaultMaps.INSTANCE,
                            1,
                            true,
                            "",
                            null,
                            DataSource.NETWORK
                    )
            );
    public final ReadOnlyValueFlow uiState = new ReadOnlyValueFlow(_uiState);
    public final MutableEventFlow _uiEvent =
            StateFlows.mutableEventFlow(0, 0, null, 7);
    public final EventFlow uiEvent = new EventFlow(_uiEvent);


    @Inject
    public PartyListViewModel(PartyRepository partyRepository, TokenEventBus sessionManager, MessageDispatcher messageDispatcher, UserBlockFlows appEventBus) {
        super();
        this.partyRepository = partyRepository;
        this.sessionManager = sessionManager;
        this.messageDispatcher = messageDispatcher;
        this.appEventBus = appEventBus;
        // Runs after the field initializers, so _uiState already holds the initial state; the
        // collectors are launched only after this first load starts.
        refresh(false);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyListObserver(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyListCollector4(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyListCollector5(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyListFlowCollector(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyListStateCollector(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyListCollector3(this, null), 3);
    }

    public final void refresh(boolean userTriggered) {
        PartyListUiState state = (PartyListUiState) this._uiState.getValue();
        // Automatic refreshes are dropped while a load is running, but a user-triggered refresh
        // always starts a new load, even if one is already in progress.
        if (state.isLoading() && !userTriggered) return;
        // The tab is taken from this snapshot, so switching tabs afterwards does not redirect a
        // load that has already started.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadPartyListAction(this, state.getCurrentTab(), null), 3);
    }
}
