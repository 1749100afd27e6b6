package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import social.events.FriendStatusFlow;
import social.events.UserBlockFlows;
import social.events.UserInfoFlow;

import com.alderex.data.remote.api.FavoriteApi;
import com.alderex.data.remote.api.PartyApi;
import com.alderex.data.remote.api.UserApi;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.PartyRepository;
import db.UserRepository;
import db.VipRepository;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import app.storage.TokenEventBus;

import app.source.DataSource;

import network.NetworkMonitor;

import app.profile.ui.ProfileFlowCollector;
import app.profile.ui.ProfileFlowCollector2;
import app.profile.ui.ProfileFlowCollector3;
import app.profile.ui.ProfileFlowCollector5;
import app.profile.ui.ProfileFlowCollector6;
import app.profile.ui.ProfileLoader2;
import app.profile.ui.ProfileStateCollector;
import profile.ProfileUiState;
import app.profile.ui.ProfileViewerCollector2;

/**
 * loadProfile fills mutableUiState, and seven collectors started in the constructor keep it
 * updated from the injected flows and buses.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ProfileViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final VipRepository vipRepository;
    public final NetworkMonitor networkMonitor;
    public final FavoriteApi favoriteApi;
    public final PartyApi partyApi;
    public final UserApi userApi;

    public final FriendStatusFlow favoriteEventBus;
    public final UserInfoFlow userInfoBus;
    public final TokenEventBus sessionManager;
    public final UserBlockFlows appEventBus;

    public final m1_2 mutableUiState = z0_2.b(new ProfileUiState(false, false, null, 0, "", null, null, false, 0, 0, 0));
    public final u0_2 uiState = new u0_2(mutableUiState);

    /**
     * Starts as DataSource.NETWORK.
     */
    public final m1_2 connectionStatus = z0_2.b(DataSource.NETWORK);

    /**
     * The view model emits into this, and readers get events, which wraps it.
     */
    public final y0_2 mutableEvents = z0_2.a(0, 0, null, 7);
    public final t0_2 events = new t0_2(mutableEvents);

    public ProfileViewModel(UserRepository userRepository, VipRepository vipRepository, NetworkMonitor networkMonitor, PartyRepository partyRepository, FavoriteApi favoriteApi, PartyApi partyApi, UserApi userApi, FriendStatusFlow favoriteEventBus, UserInfoFlow userInfoBus, TokenEventBus sessionManager, UserBlockFlows appEventBus) {
        this.userRepository = userRepository;
        this.vipRepository = vipRepository;
        this.networkMonitor = networkMonitor;
        this.favoriteApi = favoriteApi;
        this.partyApi = partyApi;
        this.userApi = userApi;
        this.favoriteEventBus = favoriteEventBus;
        this.userInfoBus = userInfoBus;
        this.sessionManager = sessionManager;
        this.appEventBus = appEventBus;

        // Loading starts before the collectors. Every job runs in viewModelScope, which is
        // cancelled when the view model is cleared, so none outlives it.
        loadProfile();

        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector3(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector5(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector6(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileViewerCollector2(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileStateCollector(this, null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector2(this, null), 3);
    }

    /**
     * Nothing here checks for a load already in progress. Each call starts a new ProfileLoader2.
     */
    public final void loadProfile() {
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new ProfileLoader2(this, null), 3);
    }
}
