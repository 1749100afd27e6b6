package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.alderex.data.remote.model.FootprintStatsResponse;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.UserRepository;

import gd.m1_2;
import gd.u0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import app.storage.TokenEventBus;

import app.profile.ui.FootprintCollectJob;
import app.profile.ui.FootprintPageLoader;
import app.profile.ui.FootprintStatsLoader;
import profile.FootprintUiState;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class FootprintViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final TokenEventBus sessionManager;

    /**
     * Stats start as a fresh FootprintStatsResponse rather than null.
     */
    public final m1_2 mutableUiState = z0_2.b(new FootprintUiState(false, y_2.a_5, new FootprintStatsResponse(0, 0, 0, 7, null), 0, true, false, null));
    public final u0_2 uiState = new u0_2(mutableUiState);

    public FootprintViewModel(UserRepository userRepository, TokenEventBus sessionManager) {
        this.userRepository = userRepository;
        this.sessionManager = sessionManager;

        // The first page loads as a refresh. Stats loading and FootprintCollectJob start alongside
        // it.
        loadFootprints(true);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FootprintStatsLoader(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FootprintCollectJob(this, null), 3);
    }

    /**
     * A refresh runs whenever nothing is loading, while a next-page request also needs hasMore.
     * The state read here is handed to FootprintPageLoader as its snapshot.
     */
    public final void loadFootprints(boolean refresh) {
        FootprintUiState value = (FootprintUiState) mutableUiState.getValue();
        if (value.isLoading) {
            return;
        }
        if (!refresh && !value.hasMore) {
            return;
        }
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FootprintPageLoader(refresh, value, this, null), 3);
    }
}
