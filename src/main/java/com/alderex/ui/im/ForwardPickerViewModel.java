/*
 * Holds the state and one-off events of the forward picker screen. The constructor seeds
 * pickerState with an empty ForwardPickerUiState and launches ForwardPickerCollector with this
 * instance in the view model scope. The UI reads pickerUiState and pickerEventsState, the
 * read-only views of the two mutable flows, while writes go to pickerState and pickerEvents.
 */
package com.alderex.ui.im;

import app.chat.ChatUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.ImRepository;
import db.SocialRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.EmptyList;

import app.chat2.ChatAction;
import app.chat2.ForwardPickerCollector;
import app.chat2.ForwardPickerUiState;

import app.storage.TokenEventBus;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ForwardPickerViewModel extends ViewModel {

    @Inject
    public ForwardPickerViewModel(SocialRepository socialRepository, ImRepository imRepository, TokenEventBus sessionManager) {
        ChatUtils.checkParameterNotNull(socialRepository, "socialRepository");
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        ChatUtils.checkParameterNotNull(sessionManager, "sessionManager");
        this.socialRepository = socialRepository;
        this.imRepository = imRepository;
        this.sessionManager = sessionManager;
        EmptyList emptyLists = EmptyList.INSTANCE;
        // Both flags start false, both lists empty and the last field null. One EmptyList instance
        // serves as both lists.
        MutableStateFlow<ForwardPickerUiState> mutableStateFlowB = StateFlowKt.MutableStateFlow(new ForwardPickerUiState(false, false, emptyLists, emptyLists, null));
        this.pickerState = mutableStateFlowB;
        this.pickerUiState = FlowKt.asStateFlow(mutableStateFlowB);
        // This flow has no replay and four buffered slots with SUSPEND. An event emitted while
        // nobody collects is dropped, and emit suspends once four events are waiting on a slow
        // collector.
        MutableSharedFlow<ChatAction> mutableSharedFlowA = SharedFlowKt.MutableSharedFlow(0, 4, BufferOverflow.SUSPEND);
        this.pickerEvents = mutableSharedFlowA;
        this.pickerEventsState = FlowKt.asSharedFlow(mutableSharedFlowA);
        // The collector is given this instance and runs until the view model scope is cancelled
        // when the view model is cleared.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ForwardPickerCollector(this, null), 3);
    }
    public final SocialRepository socialRepository;
    public final ImRepository imRepository;
    public final TokenEventBus sessionManager;
    public final MutableStateFlow<ForwardPickerUiState> pickerState;
    public final StateFlow<ForwardPickerUiState> pickerUiState;
    public final MutableSharedFlow<ChatAction> pickerEvents;
    public final SharedFlow<ChatAction> pickerEventsState;
    public long lastSelectedId;
}
