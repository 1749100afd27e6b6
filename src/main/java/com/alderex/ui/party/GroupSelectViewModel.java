/*
 * Holds the group picker's state, an empty list with null and false beside it, in a StateFlow
 * exposed read-only as uiState. On creation it launches two coroutines in viewModelScope,
 * GroupSelectLoader and a GroupSelectCollector, and both are given this view model, through which
 * they can reach the group repository and the session bus it keeps.
 */
package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.GroupSelectCollector;
import app.party.ui.GroupSelectLoaderKt;
import app.party.ui.GroupSelectUiState;

import app.storage.TokenEventBus;

import kotlin.collections.EmptyList;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class GroupSelectViewModel extends ViewModel {

    public final GroupRepository groupRepository;
    public final TokenEventBus sessionManager;

    public final MutableStateFlow<GroupSelectUiState> _uiState =
            StateFlowKt.MutableStateFlow(new GroupSelectUiState(EmptyList.INSTANCE, null, false));
    public final StateFlow<GroupSelectUiState> uiState = FlowKt.asStateFlow(_uiState);


    @Inject
    public GroupSelectViewModel(GroupRepository groupRepository, TokenEventBus sessionManager) {
        super();
        this.groupRepository = groupRepository;
        this.sessionManager = sessionManager;

        // Both coroutines start at construction and run concurrently; viewModelScope cancels them
        // when the view model is cleared, so they need no manual stopping.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> GroupSelectLoaderKt.GroupSelectLoader(this, continuation), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new GroupSelectCollector(this).invoke(continuation), 3);
    }
}
