package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.FriendSelectLoadLambda;
import app.party.ui.FriendSelectLoader;
import app.party.ui.FriendSelectUiState;

import collections.DefaultSets;
import collections.EmptyLists;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;
import flow.StateFlows;

import javax.inject.Inject;

/**
 * Both coroutines start with the ViewModel and run independently in viewModelScope. Until they
 * publish, the state holds the initial flag with an empty list and the default set.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class FriendSelectViewModel extends ViewModel {

    public final SocialRepository socialRepository;

    public final MutableValueFlow _uiState =
            StateFlows.mutableValueFlow(new FriendSelectUiState(true, EmptyLists.INSTANCE, DefaultSets.INSTANCE, null));
    public final ReadOnlyValueFlow uiState = new ReadOnlyValueFlow(_uiState);


    @Inject
    public FriendSelectViewModel(SocialRepository socialRepository) {
        super();
        this.socialRepository = socialRepository;


        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendSelectLoader(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendSelectLoadLambda(this, null), 3);
    }
}
