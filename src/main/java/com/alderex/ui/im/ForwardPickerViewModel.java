package com.alderex.ui.im;

import app.chat.ChatUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.ImRepository;
import db.SocialRepository;

import gd.MutableSharedFlow;
import gd.MutableStateFlow;
import gd.StateFlow;
import gd.StateFlow2;
import gd.StateFlows;

import app.coroutine.utils.PublishStatusKt;

import ic.EmptyLists;

import app.chat2.ForwardPickerCollector;
import app.chat2.ForwardPickerUiState;

import app.storage.TokenEventBus;

/**
 * Picker for choosing a forward target. Its collector starts in the constructor and lives with
 * viewModelScope.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ForwardPickerViewModel extends ViewModel {

    public ForwardPickerViewModel(SocialRepository socialRepository, ImRepository imRepository, TokenEventBus sessionManager) {
        ChatUtils.checkParameterNotNull(socialRepository, "socialRepository");
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        ChatUtils.checkParameterNotNull(sessionManager, "sessionManager");
        this.socialRepository = socialRepository;
        this.imRepository = imRepository;
        this.sessionManager = sessionManager;
        EmptyLists emptyLists = EmptyLists.INSTANCE;
        // Starts with both flags false, two empty lists and no value in the last slot. The same
        // empty list instance is shared.
        MutableStateFlow<ForwardPickerUiState> mutableStateFlowB = StateFlows.mutableStateFlow(new ForwardPickerUiState(false, false, emptyLists, emptyLists, null));
        this.pickerState = mutableStateFlowB;
        this.pickerUiState = new StateFlow2<>(mutableStateFlowB);
        // One-off picker events are exposed read-only through pickerEventsState.
        MutableSharedFlow mutableSharedFlowA = StateFlows.mutableSharedFlow(0, 4, null, 5);
        this.pickerEvents = mutableSharedFlowA;
        this.pickerEventsState = new StateFlow<>(mutableSharedFlowA);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ForwardPickerCollector(this, null), 3);
    }
    public final SocialRepository socialRepository;
    public final ImRepository imRepository;
    public final TokenEventBus sessionManager;
    public final MutableStateFlow pickerState;
    public final StateFlow2 pickerUiState;
    public final MutableSharedFlow pickerEvents;
    public final StateFlow pickerEventsState;
    /**
     * Starts at 0 until a selection is recorded.
     */
    public long lastSelectedId;
}
