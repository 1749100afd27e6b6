/*
 * Loads the parties of one group, whose id comes from the navigation arguments in
 * SavedStateHandle, into a StateFlow for the screen. Loading runs in GroupPartyListRefresh, which
 * is started at creation and again by loadPartyList, and both paths skip it when the id is 0.
 */
package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.GroupPartyListRefreshKt;
import app.party.ui.GroupPartyListUiState;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.PartyRepository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class GroupPartyListViewModel extends ViewModel {

    public final PartyRepository partyRepository;
    public final long groupId;
    public final MutableStateFlow<GroupPartyListUiState> _uiState = StateFlowKt.MutableStateFlow(new GroupPartyListUiState());
    public final StateFlow<GroupPartyListUiState> uiState = FlowKt.asStateFlow(_uiState);


    @Inject
    public GroupPartyListViewModel(SavedStateHandle savedStateHandle, PartyRepository partyRepository) {
        super();
        this.partyRepository = partyRepository;

        // The stored value must be a Long or absent: an absent key gives 0, which turns loading
        // off, while a value of another type throws ClassCastException here.
        Long l = (Long) savedStateHandle.get("groupId");
        this.groupId = l != null ? l.longValue() : 0L;

        long groupId = this.groupId;
        if (groupId != 0) {
            // Each launch starts its own refresh coroutine, and one that is already running is
            // left to finish.
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> GroupPartyListRefreshKt.GroupPartyListRefresh(scope, this, continuation), 3);
        }

    }

    /** Loads the group's parties again (the error state's 重试; DispatchLambda's kind 15): a groupId of 0 skips it. */
    public final void loadPartyList() {
        if (groupId != 0) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> GroupPartyListRefreshKt.GroupPartyListRefresh(scope, this, continuation), 3);
        }
    }


}
