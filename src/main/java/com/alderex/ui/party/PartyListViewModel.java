/*
 * Runs the party list screen: one PartyListUiState flow holds the tab, flags, list, map, keyword
 * and data source, and a SharedFlow carries one-off events. The constructor starts a load for the
 * current tab, then launches six coroutines that observe or collect into this view model. Loads go
 * through refresh, which skips automatic reloads while one is in progress, and through
 * updateSearchQuery, which stores the keyword first and then either searches or reloads.
 */
package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.LoadPartyListActionKt;
import app.party.ui.PartyListCollector3;
import app.party.ui.PartyListCollector4;
import app.party.ui.PartyListCollector5;
import app.party.ui.PartyListFlowCollector;
import app.party.ui.PartyListLoaderKt;
import app.party.ui.PartyListObserverKt;
import app.party.ui.PartyListStateCollector;
import app.party.ui.PartyListUiState;
import app.party.ui.PartyScope;

import app.source.DataSource;

import app.storage.TokenEventBus;

import app.websocket.MessageDispatcher;

import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;

import social.events.UserBlockFlows;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.PartyRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class PartyListViewModel extends ViewModel {

    public final PartyRepository partyRepository;
    public final TokenEventBus sessionManager;
    public final MessageDispatcher messageDispatcher;
    public final UserBlockFlows appEventBus;

    /**
     * The list starts on the PUBLIC tab with false flags, an empty list and map, an empty keyword
     * and NETWORK as the source.
     */
    public final MutableStateFlow<PartyListUiState> state =
            StateFlowKt.MutableStateFlow(
                    new PartyListUiState(
                            PartyScope.PUBLIC,
                            false,
                            false,
                            false,
                            EmptyList.INSTANCE,
                            MapsKt.emptyMap(),
                            1,
                            true,
                            "",
                            null,
                            DataSource.NETWORK
                    )
            );
    public final StateFlow<PartyListUiState> uiState = FlowKt.asStateFlow(state);
    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped.
     */
    public final MutableSharedFlow _uiEvent =
            SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow uiEvent = FlowKt.asSharedFlow(_uiEvent);


    @Inject
    public PartyListViewModel(PartyRepository partyRepository, TokenEventBus sessionManager, MessageDispatcher messageDispatcher, UserBlockFlows appEventBus) {
        super();
        this.partyRepository = partyRepository;
        this.sessionManager = sessionManager;
        this.messageDispatcher = messageDispatcher;
        this.appEventBus = appEventBus;
        // Called before the collectors launch, so the first load's coroutine is started ahead of
        // them.
        refresh(false);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> PartyListObserverKt.PartyListObserver(this, c), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyListCollector4(this).collect(c), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyListCollector5(this).invoke(c), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyListFlowCollector(this).invoke(c), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyListStateCollector(this).invoke(c), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyListCollector3(this).invoke(c), 3);
    }

    /**
     * With userTriggered false the load is skipped while isLoading is set, so automatic reloads
     * don't pile up; true always launches a new load, even over a running one. The tab is read
     * from the state at call time, so a later tab change doesn't redirect this load.
     */
    public final void refresh(boolean userTriggered) {
        PartyListUiState state = this.state.getValue();
        if (state.isLoading && !userTriggered) return;
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> LoadPartyListActionKt.LoadPartyListAction(this, state.currentTab, c), 3);
    }

    /**
     * The search field's edits (PartyListContent): the field shows the keyword at once. A keyword is
     * searched on the server (PartyListLoader, which drops its result once the keyword or tab has
     * changed); a blank one loads the tab again.
     */
    public final void updateSearchQuery(String keyword) {
        PartyListUiState s;
        // Mask 1791 keeps every field but searchKeyword.
        do {
            s = state.getValue();
        } while (!state.compareAndSet(s, PartyListUiState.copy(s, null, false, false, false, null, null, 0, false, keyword, null, null, 1791)));
        // s is the value compareAndSet replaced, so the tab is the one that was current when the
        // keyword was written.
        PartyScope tab = s.currentTab;
        // isBlank treats empty and whitespace-only keywords, such as "  ", as blank, and these
        // reload through refresh(true) even while a load is running; a null keyword throws here.
        if (keyword.isBlank()) {
            refresh(true);
        } else {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> PartyListLoaderKt.PartyListLoader(this, keyword, tab, c), 3);
        }
    }
}
