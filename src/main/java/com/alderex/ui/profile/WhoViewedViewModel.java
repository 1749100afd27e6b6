/*
 * Backs the who-viewed screen with a single public MutableStateFlow that other code can write
 * directly. The constructor launches four coroutines in viewModelScope, each given this view
 * model. One of them is LoadViewersCoroutine, which retryUnlock launches again on demand. No
 * method here writes the state; it changes only through those coroutine classes or other holders
 * of uiState.
 */
package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.alderex.data.remote.api.UserApi;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.InvitationRepository;
import db.VipRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;

import app.storage.TokenEventBus;
import app.storage.TokenStore;

import app.profile.ui.CollectWhoViewedCoroutine;
import app.profile.ui.LoadViewersCoroutine;
import app.profile.ui.WhoViewedCollectLambda;
import app.profile.ui.WhoViewedCountCoroutine;
import app.profile.ui.WhoViewedUiState;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class WhoViewedViewModel extends ViewModel {
    public final UserApi userApi;
    public final VipRepository vipRepository;
    public final TokenEventBus sessionManager;
    public final TokenStore tokenManager;

    /**
     * Exposed as the MutableStateFlow itself with no read-only view; it starts with an empty list,
     * false, no error and 0L.
     */
    public final MutableStateFlow<WhoViewedUiState> uiState = StateFlowKt.MutableStateFlow(new WhoViewedUiState(CollectionsKt.emptyList(), false, null, 0L));

    @Inject
    public WhoViewedViewModel(UserApi userApi, InvitationRepository invitationRepository, VipRepository vipRepository, TokenEventBus sessionManager, TokenStore tokenManager) {
        this.userApi = userApi;
        this.vipRepository = vipRepository;
        this.sessionManager = sessionManager;
        this.tokenManager = tokenManager;
        // The event flow created here is not kept
        SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

        // LoadViewersCoroutine is the same job that retryUnlock launches; the other three start
        // with it, and each receives this view model.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadViewersCoroutine(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new WhoViewedCountCoroutine(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectWhoViewedCoroutine(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new WhoViewedCollectLambda(this), 3);
    }

    /** Loads the viewers again, as after a VIP purchase unlocks more of them. */
    public final void retryUnlock() {
        // Each call starts another LoadViewersCoroutine, even while an earlier one is still
        // running.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadViewersCoroutine(this), 3);
    }
}
