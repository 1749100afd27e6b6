package com.alderex.ui.myfavorites;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import collections.EmptyLists;

import coroutines.BuildersKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.ImRepository;
import db.SocialRepository;

import app.favorites.ShareLocationCollectSuspendLambda;
import app.favorites.ShareLocationLoadSuspendLambda;
import app.favorites.ShareLocationPickerUiState;

import flow.EventFlow;
import flow.MutableStateFlow;
import flow.ReadonlyEventFlow;
import flow.StateFlow;
import flow.StateFlows;

import org.jetbrains.annotations.NotNull;

import app.storage.TokenEventBus;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class ShareLocationPickerViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow uiState;

    @NotNull
    public final SocialRepository socialRepository;

    @NotNull
    public final ImRepository imRepository;

    @NotNull
    public final TokenEventBus sessionManager;

    @NotNull
    public final EventFlow events;

    @NotNull
    public final StateFlow uiStateFlow;

    @NotNull
    public final ReadonlyEventFlow eventsFlow;

    public ShareLocationPickerViewModel(@NotNull SocialRepository socialRepository,
                                        @NotNull ImRepository imRepository,
                                        @NotNull TokenEventBus sessionManager) {
        super();
        this.socialRepository = socialRepository;
        this.imRepository = imRepository;
        this.sessionManager = sessionManager;
        this.uiState = StateFlows.createState(new ShareLocationPickerUiState(false, false, EmptyLists.INSTANCE, EmptyLists.INSTANCE, null));
        this.uiStateFlow = new StateFlow(this.uiState);
        // Mask 5 passes the second argument, 4, explicitly, while the first and third keep their
        // defaults. The other view models use mask 7 and take all three defaults.
        this.events = StateFlows.createEvents$default(0, 4, null, 5);
        this.eventsFlow = new ReadonlyEventFlow(this.events);
        // Both jobs receive this, so uiState and events are set before the jobs can start running.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new ShareLocationLoadSuspendLambda(this, null), 3);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, 0, new ShareLocationCollectSuspendLambda(this, null), 3);
    }

    /** Coordinates inside the valid range and not the 0/0 placeholder. */
    public static boolean isValidLocation(double lat, double lng) {
        // (0, 0) is rejected as the placeholder, while (0, 12.5) and (45, 0) pass. (91, 0) and (0,
        // -181) fail the range check. NaN fails every comparison, so it is rejected too.
        return lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0 && (lat != 0.0 || lng != 0.0);
    }
}
