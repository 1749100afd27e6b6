/*
 * Holds the add-friend screen's state in one MutableStateFlow, exposed read-only as uiState, and
 * sends one-off events through a SharedFlow. Callbacks from the screen either edit that state
 * through FriendActionReference or launch work in the ViewModel scope. search() reads the current
 * keyword and starts AddFriendSearchCoroutine. sendRequest() starts AddFriendSubmitter with the
 * selection and message as they stand at the moment of the call, and dismissRequestDialog resets
 * two fields of the state.
 */
package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;

import javax.inject.Inject;

import app.social.ui.AddFriendSearchCoroutine;
import app.social.ui.AddFriendUiState;
import app.social.ui.AddFriendSubmitter;
import app.social.ui.FriendActionReference;
import com.alderex.data.remote.model.SearchUserResult;

// 添加好友 ViewModel
@HiltViewModel
public final class AddFriendViewModel extends ViewModel {
    public final SocialRepository socialRepository;

    /**
     * Initial state: an empty keyword and result list, no search under way or done, a null fifth
     * field and an empty sixth, sending false and no error.
     */
    public final MutableStateFlow<AddFriendUiState> searchState = StateFlowKt.MutableStateFlow(new AddFriendUiState(
        "", false, CollectionsKt.emptyList(), false, null, "", false, null
    ));
    public final StateFlow<AddFriendUiState> uiState = FlowKt.asStateFlow(searchState);

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    public Job searchJob;

    @Inject
    public AddFriendViewModel(SocialRepository socialRepository) {
        this.socialRepository = socialRepository;
        // There is no replay and no extra buffer, so emit suspends until every current collector
        // has taken the event, and an event emitted while nobody collects is lost.
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
    }

    public final void sendFriendRequest() {
        // The keyword is read once here, so a later edit doesn't change a search that was already
        // launched with this value.
        String keyword = ((AddFriendUiState) this.searchState.getValue()).searchKeyword;
        // When StringsKt.isBlank(keyword) holds, nothing is launched and no event is sent.
        if (StringsKt.isBlank(keyword)) {
            return;
        }
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new AddFriendSearchCoroutine(this,
                keyword), 3);
    }

    // The screen's callbacks; the keyword and message edits and the selection run in FriendActionReference.
    public final void onQueryChange(String keyword) {
        new FriendActionReference(this, 0).invoke(keyword);
    }

    public final void search() {
        sendFriendRequest();
    }

    public final void selectUser(SearchUserResult user) {
        new FriendActionReference(this, 1).invoke(user);
    }

    public final void onMessageChange(String message) {
        new FriendActionReference(this, 2).invoke(message);
    }

    public final void dismissRequestDialog() {
        AddFriendUiState s = searchState.getValue();
        // Every field is carried over except the fifth and sixth, which go back to the same null
        // and empty string that the initial state holds.
        searchState.setValue(s.copy(s.searchKeyword, s.isSearching, s.searchResults, s.hasSearched, null, "", s.isSending, s.error));
    }

    // Sends the request to the selected user with the typed message; without a selection nothing is sent.
    public final void sendRequest() {
        AddFriendUiState s = searchState.getValue();
        if (s.selectedUser != null) {
            // The selection and message are captured now, so edits made while the submit is
            // running don't reach it.
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new AddFriendSubmitter(this, s.selectedUser, s.requestMessage), 3);
        }
    }
}
