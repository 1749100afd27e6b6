package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.InvitationRepository;
import db.UserRepository;
import db.VipRepository;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import app.storage.TokenEventBus;

import app.profile.ui.LoadVipBenefitsContinuation;
import app.profile.ui.ProfileStateObserver;
import app.profile.ui.ProfileViewerCollectJob;
import app.profile.ui.ProfileViewerLoadCoroutine;
import app.profile.ui.ProfileViewerUiState;

/**
 * On creation it starts the viewer load, LoadVipBenefitsContinuation, ProfileStateObserver and
 * ProfileViewerCollectJob. All of them end when viewModelScope is cancelled.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ProfileViewerViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final InvitationRepository invitationRepository;
    public final VipRepository vipRepository;
    public final TokenEventBus sessionManager;

    public final m1_2 mutableUiState = z0_2.b(new ProfileViewerUiState(false, y_2.a_5, false, null, 0, 0, false));
    public final u0_2 uiState = new u0_2(mutableUiState);

    public final y0_2 mutableEvents = z0_2.a(0, 0, null, 7);
    public final t0_2 events = new t0_2(mutableEvents);

    public ProfileViewerViewModel(UserRepository userRepository, InvitationRepository invitationRepository, VipRepository vipRepository, TokenEventBus sessionManager) {
        this.userRepository = userRepository;
        this.invitationRepository = invitationRepository;
        this.vipRepository = vipRepository;
        this.sessionManager = sessionManager;

        loadProfileViewers();
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new LoadVipBenefitsContinuation(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileStateObserver(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileViewerCollectJob(this, null), 3);
    }

    /**
     * Resets part of the state through the same retry-until-accepted copy loop. No load follows
     * the reset.
     */
    public final void resetFilters() {
        Object value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.i(value, ProfileViewerUiState.copy((ProfileViewerUiState) value, false, null, false, null, 0, 0, false, 63)));
    }

    /**
     * Skipped while a load is marked as running, so repeated calls do not start parallel loads
     * from here.
     */
    public final void loadProfileViewers() {
        if (((ProfileViewerUiState) mutableUiState.getValue()).isLoading) {
            return;
        }
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileViewerLoadCoroutine(this, null), 3);
    }

    /**
     * The state is reset before loading, so the isLoading check in loadProfileViewers reads the
     * reset value.
     */
    public final void refreshViewers() {
        Object value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.i(value, ProfileViewerUiState.copy((ProfileViewerUiState) value, false, null, false, null, 0, 0, false, 126)));
        loadProfileViewers();
    }
}
