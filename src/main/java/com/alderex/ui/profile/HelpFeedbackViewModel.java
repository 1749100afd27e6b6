package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import com.alderex.data.remote.ApiService;

import dagger.hilt.android.lifecycle.HiltViewModel;

import gd.m1_2;
import gd.u0_2;
import gd.z0_2;

import app.profile.ui.HelpFeedbackUiState;

/**
 * Holds apiService and a state that starts with an empty string and false flags. It has no actions
 * of its own.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HelpFeedbackViewModel extends ViewModel {
    public final ApiService apiService;
    public final m1_2 mutableUiState = z0_2.b(new HelpFeedbackUiState("", false, false, null));
    public final u0_2 uiState = new u0_2(mutableUiState);

    public HelpFeedbackViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

}
