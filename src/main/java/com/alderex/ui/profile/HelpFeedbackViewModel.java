package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.alderex.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;
import app.profile.ui.HelpFeedbackUiState;
import app.profile.ui.SubmitFeedbackAction;

/**
 * Holds apiService and a state that starts with an empty string and false flags. The screen's
 * events (text change, submit, clear messages) come in through onEvent.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HelpFeedbackViewModel extends ViewModel {
    public final ApiService apiService;
    public final MutableStateFlow<HelpFeedbackUiState> mutableUiState = StateFlowKt.MutableStateFlow(new HelpFeedbackUiState("", false, false, null));
    public final StateFlow<HelpFeedbackUiState> uiState = FlowKt.asStateFlow(mutableUiState);

    @Inject
    public HelpFeedbackViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /** What HelpFeedbackScreen sends. */
    public abstract static class UiEvent {
        public static final UiEvent ClearMessages = new UiEvent() { };
        public static final UiEvent OnSubmitFeedback = new UiEvent() { };

        public static final class OnFeedbackTextChange extends UiEvent {
            public final String text;

            public OnFeedbackTextChange(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Editing the text clears the previous submit success or error; blank feedback only sets an
     * error and submits nothing; ClearMessages keeps the text and the submitting flag.
     */
    public final void onEvent(UiEvent event) {
        HelpFeedbackUiState current = mutableUiState.getValue();
        if (event instanceof UiEvent.OnFeedbackTextChange) {
            mutableUiState.setValue(current.copy(((UiEvent.OnFeedbackTextChange) event).text, current.isSubmitting, false, null));
        } else if (event == UiEvent.ClearMessages) {
            mutableUiState.setValue(current.copy(current.feedbackText, current.isSubmitting, false, null));
        } else if (event == UiEvent.OnSubmitFeedback) {
            String content = current.feedbackText.trim();
            if (content.isEmpty()) {
                mutableUiState.setValue(current.copy(current.feedbackText, current.isSubmitting, current.submitSuccess, "请先填写反馈内容"));
            } else {
                PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new SubmitFeedbackAction(this, content), 3);
            }
        }
    }
}
