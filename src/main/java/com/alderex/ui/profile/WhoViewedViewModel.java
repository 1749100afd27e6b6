package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.alderex.data.remote.api.UserApi;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.InvitationRepository;
import db.VipRepository;

import gd.m1_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import app.storage.TokenEventBus;
import app.storage.TokenStore;

import app.profile.ui.CollectWhoViewedCoroutine;
import app.profile.ui.LoadViewersCoroutine;
import app.profile.ui.WhoViewedCollectLambda;
import app.profile.ui.WhoViewedCountCoroutine;
import app.profile.ui.WhoViewedUiState;

/**
 * Starts four jobs on creation and keeps none of their handles. They all run until viewModelScope
 * is cancelled.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class WhoViewedViewModel extends ViewModel {
    public final UserApi userApi;
    public final VipRepository vipRepository;
    public final TokenEventBus sessionManager;
    public final TokenStore tokenManager;

    /**
     * Exposed directly, with no read-only wrapper, unlike the other view models here.
     */
    public final m1_2 uiState = z0_2.b(new WhoViewedUiState(y_2.a_5, false, null, 0L));

    public WhoViewedViewModel(UserApi userApi, InvitationRepository invitationRepository, VipRepository vipRepository, TokenEventBus sessionManager, TokenStore tokenManager) {
        this.userApi = userApi;
        this.vipRepository = vipRepository;
        this.sessionManager = sessionManager;
        this.tokenManager = tokenManager;
        // The event flow created here is not kept
        z0_2.a(0, 0, null, 7);

        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new LoadViewersCoroutine(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new WhoViewedCountCoroutine(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new CollectWhoViewedCoroutine(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new WhoViewedCollectLambda(this, null), 3);
    }

}
