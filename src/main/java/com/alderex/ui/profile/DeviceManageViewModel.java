package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.UserRepository;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.y_2;

import app.profile.ui.DeviceListLoader;
import app.profile.ui.DeviceManageUiState;

/**
 * Loads a device list on creation and tracks the selected deviceId.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class DeviceManageViewModel extends ViewModel {
    public final UserRepository userRepository;

    public final m1_2 mutableUiState = z0_2.b(new DeviceManageUiState(false, false, y_2.a_5, null, null));
    public final u0_2 uiState = new u0_2(mutableUiState);

    /**
     * The view model emits into this, and readers get events, which wraps it.
     */
    public final y0_2 mutableEvents = z0_2.a(0, 0, null, 7);
    public final t0_2 events = new t0_2(mutableEvents);

    public DeviceManageViewModel(UserRepository userRepository) {
        this.userRepository = userRepository;
        // The first load runs as soon as the view model is built, before any screen asks for it.
        loadDevices();
    }

    public final void loadDevices() {
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new DeviceListLoader(this, null), 3);
    }

    /**
     * Stores deviceId in the state without reloading. A null is stored as given.
     */
    public final void selectDevice(String deviceId) {
        Object value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.i(value, DeviceManageUiState.copy((DeviceManageUiState) value, false, false, null, deviceId, null, 23)));
    }
}
