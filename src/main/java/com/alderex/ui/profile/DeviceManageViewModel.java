/*
 * Backs the device-management screen. A DeviceManageUiState flow holds the loading and removing
 * flags, the device list, the id of the device to remove and an error, and an event flow carries
 * one-off events. Creating the view model starts loadDevices, which launches DeviceListLoader in
 * viewModelScope. selectDevice and clearError each change one field through a compare-and-set
 * loop, and removeDevice stores the id and then runs DeviceManageActionLambda.
 */
package com.alderex.ui.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.UserRepository;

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

import app.profile.ui.DeviceListLoaderKt;
import app.profile.ui.DeviceManageActionLambda;
import app.profile.ui.DeviceManageUiState;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class DeviceManageViewModel extends ViewModel {
    public final UserRepository userRepository;

    /**
     * Starts not loading and not removing, with an empty device list and no selected id or error.
     */
    public final MutableStateFlow<DeviceManageUiState> mutableUiState = StateFlowKt.MutableStateFlow(new DeviceManageUiState(false, false, CollectionsKt.emptyList(), null, null));
    public final StateFlow<DeviceManageUiState> uiState = FlowKt.asStateFlow(mutableUiState);

    /**
     * With no replay and no buffer, an event emitted while nobody collects is lost, and emit
     * suspends until every current collector has taken it.
     */
    public final MutableSharedFlow<Object> mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> events = FlowKt.asSharedFlow(mutableEvents);

    @Inject
    public DeviceManageViewModel(UserRepository userRepository) {
        this.userRepository = userRepository;
        // Loads the device list as soon as the view model is created, so the screen never has to
        // ask for the first load.
        loadDevices();
    }

    public final void loadDevices() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> DeviceListLoaderKt.DeviceListLoader(this, continuation), 3);
    }

    /**
     * Only removingDeviceId changes; the loop retries compareAndSet until no other update slipped
     * in between the read and the write.
     */
    public final void selectDevice(String deviceId) {
        DeviceManageUiState value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, value.copy(value.isLoading, value.isRemoving, value.devices, deviceId, value.error)));
    }
    /** Closes the error dialog; the list stays as it is. */
    public final void clearError() {
        DeviceManageUiState value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, value.copy(value.isLoading, value.isRemoving, value.devices, value.removingDeviceId, null)));
    }

    /** Selects the device and removes it at once (DeviceManageActionLambda's confirm action). */
    public final void removeDevice(String deviceId) {
        // The selection must be stored first, because the action receives only this view model and
        // no id, so the id can reach it only through the state.
        selectDevice(deviceId);
        new DeviceManageActionLambda(1, this).invoke();
    }
}
