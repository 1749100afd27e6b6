package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.GroupSelectCollector;
import app.party.ui.GroupSelectLoader;
import app.party.ui.GroupSelectUiState;

import app.storage.TokenEventBus;

import collections.EmptyLists;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;

import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;
import flow.StateFlows;

import javax.inject.Inject;

/**
 * Groups load once at start, and a second coroutine collects updates for as long as viewModelScope
 * lives.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class GroupSelectViewModel extends ViewModel {

    public final GroupRepository groupRepository;
    public final TokenEventBus sessionManager;

    public final MutableValueFlow _uiState =
            StateFlows.mutableValueFlow(new GroupSelectUiState(EmptyLists.INSTANCE, null, false));
    public final ReadOnlyValueFlow uiState = new ReadOnlyValueFlow(_uiState);


    @Inject
    public GroupSelectViewModel(GroupRepository groupRepository, TokenEventBus sessionManager) {
        super();
        this.groupRepository = groupRepository;
        this.sessionManager = sessionManager;

        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupSelectLoader(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new GroupSelectCollector(this, null), 3);
    }
}
