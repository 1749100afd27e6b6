/*
 * Backs the main profile screen with a ProfileUiState flow, a connection-status flow starting at
 * NETWORK, and an event flow. The constructor stores the injected repositories, APIs and event
 * sources, calls loadProfile, and then launches seven long-running collectors, each handed this
 * view model. loadProfile and loadProfileStats only launch their loaders; no method in this class
 * changes the state itself.
 */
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

import javax.inject.Inject;

import db.PartyRepository;
import db.UserRepository;
import db.VipRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import app.storage.TokenEventBus;

import app.source.DataSource;

import app.network.NetworkMonitor;

import app.profile.ui.ProfileFlowCollector;
import app.profile.ui.ProfileFlowCollector2Kt;
import app.profile.ui.ProfileFlowCollector3;
import app.profile.ui.ProfileFlowCollector5;
import app.profile.ui.ProfileFlowCollector6;
import app.profile.ui.ProfileLoader2Kt;
import app.profile.ui.ProfileLoader3;
import app.profile.ui.ProfileStateCollectorKt;
import app.profile.ui.ProfileUiState;
import app.profile.ui.ProfileViewerCollector2;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class ProfileViewModel extends ViewModel {
    /**
     * No method in this class reads these fields; the loader and collector classes that receive
     * this view model can reach them because they are public.
     */
    public final UserRepository userRepository;
    public final VipRepository vipRepository;
    public final NetworkMonitor networkMonitor;
    public final FavoriteApi favoriteApi;
    public final PartyApi partyApi;
    public final UserApi userApi;

    /**
     * Like the fields above, these are stored but not read by any method here.
     */
    public final FriendStatusFlow favoriteEventBus;
    public final UserInfoFlow userInfoBus;
    public final TokenEventBus sessionManager;
    public final UserBlockFlows appEventBus;

    /**
     * Initial state: both leading flags false, numeric fields 0, the text field empty and the
     * object fields null.
     */
    public final MutableStateFlow<ProfileUiState> mutableUiState = StateFlowKt.MutableStateFlow(new ProfileUiState(false, false, null, 0, "", null, null, false, 0, 0, 0));
    public final StateFlow<ProfileUiState> uiState = FlowKt.asStateFlow(mutableUiState);

    /**
     * Starts at NETWORK and is exposed as the mutable flow itself; nothing in this class writes to
     * it.
     */
    public final MutableStateFlow<DataSource> connectionStatus = StateFlowKt.MutableStateFlow(DataSource.NETWORK);

    /**
     * With no replay and no buffer, an event emitted while nothing collects is lost, and emit
     * suspends until every collector has taken it.
     */
    public final MutableSharedFlow<Object> mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> events = FlowKt.asSharedFlow(mutableEvents);

    @Inject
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

        // The profile load is launched before the collectors, but as its own coroutine, so nothing
        // here waits for it to finish.
        loadProfile();

        // All seven collectors are launched with viewModelScope, which is cancelled when the view
        // model is cleared.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector3(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector5(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector6(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileViewerCollector2(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileFlowCollector(this), 3);
        // These two wrap top-level functions that take the view model and the continuation instead
        // of a block object.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> ProfileStateCollectorKt.ProfileStateCollector(this, continuation), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> ProfileFlowCollector2Kt.ProfileFlowCollector2(this, continuation), 3);
    }

    public final void loadProfile() {
        // Unlike the other loaders, ProfileLoader2 also receives the coroutine's own scope.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> ProfileLoader2Kt.ProfileLoader2(scope, this, continuation), 3);
    }

    /** Reloads the footprint, party and favourite counts (ProfileLoader3). */
    public final void loadProfileStats() {
        // The constructor does not call this, and each call starts a new ProfileLoader3 run
        // without checking for one already running.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new ProfileLoader3(this), 3);
    }
}
