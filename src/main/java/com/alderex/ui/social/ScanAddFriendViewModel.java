/*
 * Holds the scan-to-add screen's state, a single boolean that starts false, in a MutableStateFlow
 * exposed read-only as uiState, and offers a SharedFlow for one-off events. The repository is
 * stored in a public field and is not called within this class.
 */
package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

import app.social.ui.ScanAddFriendUiState;

// 扫一扫添加好友 ViewModel
@HiltViewModel
public final class ScanAddFriendViewModel extends ViewModel {
    public final SocialRepository socialRepository;

    public final MutableStateFlow<ScanAddFriendUiState> state = StateFlowKt.MutableStateFlow(new ScanAddFriendUiState(false));
    public final StateFlow<ScanAddFriendUiState> uiState = FlowKt.asStateFlow(state);

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    @Inject
    public ScanAddFriendViewModel(SocialRepository socialRepository) {
        this.socialRepository = socialRepository;
        // There is no replay and no buffer, so an event emitted while nobody is subscribed is
        // dropped, and emit suspends until every subscriber has received it.
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
    }
}
