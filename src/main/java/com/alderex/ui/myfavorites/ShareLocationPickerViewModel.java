/*
 * Drives a picker for sending a location to a friend or to a group conversation. State lives in a
 * MutableStateFlow exposed read-only as uiStateFlow, and one-off events go through a SharedFlow
 * with a small buffer. The constructor starts a load block and a collect block on viewModelScope.
 * The two share methods build a ShareLocationAction from this ViewModel, the target, the place and
 * a target type, then invoke it at once.
 */
package com.alderex.ui.myfavorites;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.alderex.data.remote.model.ConversationInfo;
import com.alderex.data.remote.model.FriendInfo;

import db.ImRepository;
import db.SocialRepository;

import app.favorites.ShareLocationAction;
import app.favorites.ShareLocationCollectSuspendLambda;
import app.favorites.ShareLocationLoadSuspendLambda;
import app.favorites.ShareLocationPickerUiState;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import app.storage.TokenEventBus;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class ShareLocationPickerViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow<ShareLocationPickerUiState> uiState;

    @NotNull
    public final SocialRepository socialRepository;

    @NotNull
    public final ImRepository imRepository;

    @NotNull
    public final TokenEventBus sessionManager;

    /**
     * There is no replay but four buffered slots, so up to four events can be emitted ahead of
     * slow collectors. A fifth waits under BufferOverflow.SUSPEND, and with no collectors emitted
     * values are dropped.
     */
    @NotNull
    public final MutableSharedFlow<Object> events;

    @NotNull
    public final StateFlow<ShareLocationPickerUiState> uiStateFlow;

    @NotNull
    public final SharedFlow<Object> eventsFlow;

    @Inject
    public ShareLocationPickerViewModel(@NotNull SocialRepository socialRepository,
                                        @NotNull ImRepository imRepository,
                                        @NotNull TokenEventBus sessionManager) {
        super();
        this.socialRepository = socialRepository;
        this.imRepository = imRepository;
        this.sessionManager = sessionManager;
        // The initial state holds two false flags, two empty lists and a null last field.
        this.uiState = StateFlowKt.MutableStateFlow(new ShareLocationPickerUiState(false, false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        this.events = SharedFlowKt.MutableSharedFlow(0, 4, BufferOverflow.SUSPEND);
        this.eventsFlow = FlowKt.asSharedFlow(this.events);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (Function2) new ShareLocationLoadSuspendLambda(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (Function2) new ShareLocationCollectSuspendLambda(this), 3);
    }

    /**
     * Shares the place with a friend through ShareLocationAction (targetType 0): invalid coordinates only emit
     * its ShowError. The confirm button clears its own selection after this call, so the action's showPicker
     * is a state of its own.
     */
    public final void shareToFriend(@NotNull FriendInfo friend, double latitude, double longitude, @NotNull String name, @NotNull String address) {
        // A fresh mutableStateOf(null) is made on every call, so no two shares use the same
        // holder.
        new ShareLocationAction(this, friend, latitude, longitude, name, address, SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy()), 0).invoke();
    }

    /** Shares the place into a group conversation through ShareLocationAction (targetType 1), as shareToFriend. */
    public final void shareToGroup(@NotNull ConversationInfo group, double latitude, double longitude, @NotNull String name, @NotNull String address) {
        // The type number is fixed per method, so callers must pick the method that matches the
        // target.
        new ShareLocationAction(this, group, latitude, longitude, name, address, SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy()), 1).invoke();
    }

    /** Coordinates inside the valid range and not the 0/0 placeholder. */
    public static boolean isValidLocation(double lat, double lng) {
        // (0, 0) gives false, (0, 10) true, (91, 0) false, and (−90, 180) true because both bounds
        // are inclusive. NaN in either value fails the comparisons and gives false.
        return lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0 && (lat != 0.0 || lng != 0.0);
    }
}
