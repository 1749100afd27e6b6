/*
 * Backs the nearby-people screen: state is one MutableStateFlow exposed as uiState, one-off events
 * go through a SharedFlow, and a LocationHelper built from the application context supplies
 * positions. Construction starts three jobs in order: a visibility job, the first load through
 * loadNearby, and a collector, each given this instance. startLocationListening flags the state
 * and then requests a location with a StatusCallback.
 */
package com.alderex.ui.status;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.status.callbacks.StatusCallback;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import db.StatusRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;

import javax.inject.Inject;

import app.cache.LocationHelper;

import app.storage.TokenEventBus;

import app.status.ui.NearbyCollectContinuationKt;
import app.status.ui.NearbyLoadActionKt;
import app.status.ui.NearbyUiState;
import app.status.ui.NearbyVisibilityCoroutineKt;

// 附近的人 ViewModel
@HiltViewModel
public final class NearbyViewModel extends ViewModel {
    public final StatusRepository statusRepository;
    public final TokenEventBus sessionManager;
    public final LocationHelper locationClient;

    /**
     * Initial state: page 1, hasMore true, an empty user list, no coordinates, no error, and every
     * boolean flag false.
     */
    public final MutableStateFlow<NearbyUiState> state = StateFlowKt.MutableStateFlow(new NearbyUiState(false, false,
        false, false, false, CollectionsKt.emptyList(), 1, true, null, null, null, false, false, false));
    public final StateFlow<NearbyUiState> uiState = FlowKt.asStateFlow(state);

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    @Inject
    public NearbyViewModel(StatusRepository statusRepository, @ApplicationContext
    Context context, TokenEventBus sessionManager) {
        this.statusRepository = statusRepository;
        this.sessionManager = sessionManager;
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
        // Assigned before the launches below because the jobs are handed this. The helper gets the
        // application context, which outlives the ViewModel.
        this.locationClient = new LocationHelper(context);

        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> NearbyVisibilityCoroutineKt.NearbyVisibilityCoroutine(this
                , continuation), 3);
        loadNearby();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> NearbyCollectContinuationKt.collectNearby(this
                , continuation), 3);
    }

    public final void loadNearby() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> NearbyLoadActionKt.NearbyLoadAction(this,
                continuation), 3);
    }

    public final void startLocationListening() {
        NearbyUiState value;
        // Compare-and-set loop that sets the fourth and the last field to true and keeps every
        // other field. It retries if the state changed between the read and the write.
        do {
            value = this.state.getValue();
        } while (!this.state.compareAndSet(value, value.copy(value.isLoading(), value.isRefreshing(), value.isLoadingMore(), true, value.isTogglingVisibility(), value.getUsers(), value.getPage(),
                        value.getHasMore(), value.getError(), value.getCurrentLatitude(), value.getCurrentLongitude(), value.isVisible(), value.getHasLocation(), true)));
        // The state is updated before the request is made, so it already carries both flags by the
        // time the callback runs.
        StatusCallback statusCallback = new StatusCallback(this, 2);
        this.locationClient.requestLocation(statusCallback);
    }

    @Override
    public final void onCleared() {
        // This is a static call, so it is not given this ViewModel's locationClient.
        LocationHelper.destroyClient();
    }
}
