package com.alderex.ui.im;

import app.chat.ChatUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.ImRepository;

import dd.ButtonColors2;

import gd.MutableStateFlow;
import gd.StateFlow2;
import gd.StateFlows;

import app.coroutine.utils.PublishStatusKt;

import ic.EmptyLists;

import app.chat2.ChatSearchUiState;
import app.chat2.SearchResultsCollector;

/**
 * Search within one conversation. The conversation is fixed for the lifetime of the instance.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ChatSearchViewModel extends ViewModel {

    public ChatSearchViewModel(SavedStateHandle savedStateHandle, ImRepository imRepository) {
        ChatUtils.checkParameterNotNull(savedStateHandle, "savedStateHandle");
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        this.imRepository = imRepository;
        // "conversationId" is mandatory. If it is absent, construction fails with
        // IllegalStateException. If it holds a non-String value, the cast below throws instead.
        Object objB = savedStateHandle.b("conversationId");
        if (objB == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        this.conversationId = (String) objB;
        // Starts with an empty query and an empty result list. queryState below is the separate
        // input the collector reads.
        MutableStateFlow<ChatSearchUiState> mutableStateFlowB = StateFlows.mutableStateFlow(new ChatSearchUiState("", EmptyLists.INSTANCE, false, false));
        this.searchState = mutableStateFlowB;
        this.uiState = new StateFlow2<>(mutableStateFlowB);
        this.queryState = StateFlows.mutableStateFlow("");
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new SearchResultsCollector(this, null), 3);
    }
    public final ImRepository imRepository;
    public final String conversationId;
    public ButtonColors2 searchJob;
    public final MutableStateFlow searchState;
    public final StateFlow2 uiState;
    public final MutableStateFlow queryState;
}
