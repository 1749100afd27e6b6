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

// 添加好友 ViewModel
@HiltViewModel
public final class AddFriendViewModel extends ViewModel {
    public final SocialRepository socialRepository;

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
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
    }

    /**
     * Takes the keyword from one state snapshot and passes it to AddFriendSearchCoroutine, so
     * edits to state after this call do not change the request.
     */
    public final void sendFriendRequest() {
        String keyword = ((AddFriendUiState) this.searchState.getValue()).searchKeyword;
        // When StringsKt.isBlank(keyword) holds, nothing is launched and no event is sent.
        if (StringsKt.isBlank(keyword)) {
            return;
        }
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new AddFriendSearchCoroutine(this,
                keyword), 3);
    }
}
