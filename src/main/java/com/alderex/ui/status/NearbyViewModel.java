package com.alderex.ui.status;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.status.callbacks.StatusCallback;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import db.StatusRepository;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import javax.inject.Inject;

import app.cache.LocationHelper;

import app.storage.TokenEventBus;

import app.status.ui.NearbyCollectContinuation;
import app.status.ui.NearbyLoadAction;
import statusui.NearbyUiState;
import app.status.ui.NearbyVisibilityCoroutine;

// 附近的人 ViewModel
@HiltViewModel
public final class NearbyViewModel extends ViewModel {
    public final StatusRepository statusRepository;
    public final TokenEventBus sessionManager;
    public final LocationHelper locationClient;

    public final m1_2 state = z0_2.b(new NearbyUiState(false, false,
        false, false, false, y_2.a_5, 1, true, null, null, null, false, false, false));
    public final u0_2 uiState = new u0_2(state);

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

    @Inject
    public NearbyViewModel(StatusRepository statusRepository, @ApplicationContext
    Context context, TokenEventBus sessionManager) {
        this.statusRepository = statusRepository;
        this.sessionManager = sessionManager;
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
        // Built from the @ApplicationContext, so the helper never keeps an Activity alive.
        this.locationClient = new LocationHelper(context);

        // Launch order follows the statements: the visibility job first, then the load from
        // loadNearby(), then the collector.
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new NearbyVisibilityCoroutine(this
                , null), 3);
        loadNearby();
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new NearbyCollectContinuation(this
                , null), 3);
    }

    public final void loadNearby() {
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new NearbyLoadAction(this,
                null), 3);
    }

    /**
     * The state copy is committed before requestLocation, so a callback that arrives right away
     * already sees the updated state.
     */
    public final void startLocationListening() {
        m1_2 mutableStateFlow;
        Object value;
        NearbyUiState current;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (NearbyUiState) value;
            current = NearbyUiState.copy(current, false, false, false, true, false, null, 0, false,
                        null, null, null, false, false, true, 8183);
        } while (!mutableStateFlow.i(value, current));
        StatusCallback statusCallback = new StatusCallback(this, 2);
        this.locationClient.requestLocation(statusCallback);
    }

    /**
     * destroyClient is static and not tied to this instance's locationClient.
     * PublishStatusViewModel calls the same method in its onCleared.
     */
    @Override
    public final void onCleared() {
        LocationHelper.destroyClient();
    }
}
