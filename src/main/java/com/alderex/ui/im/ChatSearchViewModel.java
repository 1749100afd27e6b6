/*
 * Backs the message search inside one conversation, named by the conversationId navigation
 * argument. search writes each query into queryState, and SearchResultsCollector is launched once
 * in the constructor with this instance. The UI reads uiState, the read-only view of searchState.
 * clearSearch does not write these flows directly and goes through ViewModelActionWrapper instead.
 */
package com.alderex.ui.im;

import app.chat.ChatUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.ImRepository;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.EmptyList;

import app.chat2.ChatSearchUiState;
import app.chat2.ViewModelActionWrapper;
import app.chat2.SearchResultsCollector;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ChatSearchViewModel extends ViewModel {

    @Inject
    public ChatSearchViewModel(SavedStateHandle savedStateHandle, ImRepository imRepository) {
        ChatUtils.checkParameterNotNull(savedStateHandle, "savedStateHandle");
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        this.imRepository = imRepository;
        // conversationId is required. If it is missing, this throws IllegalStateException. If it
        // is not a String, the cast below fails with ClassCastException.
        Object objB = savedStateHandle.get("conversationId");
        if (objB == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        this.conversationId = (String) objB;
        // The search starts with an empty query, no results and both flags false.
        MutableStateFlow<ChatSearchUiState> mutableStateFlowB = StateFlowKt.MutableStateFlow(new ChatSearchUiState("", EmptyList.INSTANCE, false, false));
        this.searchState = mutableStateFlowB;
        this.uiState = FlowKt.asStateFlow(mutableStateFlowB);
        // A MutableStateFlow ignores a value equal to its current one. Setting the same query
        // twice in a row therefore emits only once.
        this.queryState = StateFlowKt.MutableStateFlow("");
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new SearchResultsCollector(this, null), 3);
    }
    public final ImRepository imRepository;
    public final String conversationId;
    public Job searchJob;
    public final MutableStateFlow<ChatSearchUiState> searchState;
    public final StateFlow<ChatSearchUiState> uiState;
    public final MutableStateFlow<String> queryState;

    /** The search field's typing (ChatSearchScreenKt's call): the collector searches the query. */
    public final void search(String query) {
        this.queryState.setValue(query);
    }

    /** The search field's clear (ChatSearchScreenKt's call): ViewModelActionWrapper kind 0 empties results and query. */
    public final void clearSearch() {
        new ViewModelActionWrapper(this, 0).invoke();
    }
}
