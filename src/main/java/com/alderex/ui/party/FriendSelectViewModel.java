/*
 * Holds the friend picker's state in a MutableStateFlow, exposed read-only as uiState, starting as
 * true, an empty list, an empty set and null. On creation it launches two coroutines in
 * viewModelScope, and each is given this view model.
 */
package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.FriendSelectLoaderKt;
import app.party.ui.FriendSelectUiState;

import kotlin.collections.EmptySet;
import kotlin.collections.EmptyList;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class FriendSelectViewModel extends ViewModel {

    public final SocialRepository socialRepository;

    public final MutableStateFlow<FriendSelectUiState> _uiState =
            StateFlowKt.MutableStateFlow(new FriendSelectUiState(true, EmptyList.INSTANCE, EmptySet.INSTANCE, null));
    public final StateFlow<FriendSelectUiState> uiState = FlowKt.asStateFlow(_uiState);


    @Inject
    public FriendSelectViewModel(SocialRepository socialRepository) {
        super();
        this.socialRepository = socialRepository;


        // The two coroutines run side by side, so neither waits for the other, and viewModelScope
        // cancels both when the view model is cleared.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> FriendSelectLoaderKt.FriendSelectLoader(this, continuation), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> FriendSelectLoaderKt.FriendSelectLoadLambda(this, continuation), 3);
    }
}
