/*
 * Builds a status post before it is published: photos, text, location and audit state live in one
 * MutableStateFlow exposed as uiState, with events in a SharedFlow and extra flows for images,
 * location results and an anonymous flag. Each state edit here runs in a compare-and-set loop
 * through the private copy helper. publishStatus checks real-name status and then photos before it
 * launches the upload with a snapshot. resetPublish cancels publishJob and, depending on the audit
 * state, launches the submit step.
 */
package com.alderex.ui.status;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import db.StatusRepository;
import db.UserRepository;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.Job;

import social.events.FriendListFlows;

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

import java.util.List;

import javax.inject.Inject;

import app.cache.LocationHelper;
import app.cache.PoiSearcher;

import app.status.ui.AuditStatus;
import app.status.ui.AutoLocateJob;
import app.status.ui.EmitUiEventLauncherKt;
import app.status.ui.PhotoRequiredEmitterKt;
import app.status.ui.PublishStatusSubmitCoroutineKt;
import app.status.ui.PublishStatusUiState;
import app.status.ui.PublishStatusUploadCoroutineKt;
import app.status.ui.RealNameStatusLoader;

// 发布状态 ViewModel
@HiltViewModel
public final class PublishStatusViewModel extends ViewModel {
    public final StatusRepository statusRepository;
    public final FriendListFlows statusPublishedEventBus;
    public final UserRepository userRepository;
    public final Context context;
    public final LocationHelper locationClient;
    public final PoiSearcher poiSearcher;
    public final int maxImageCount;

    /**
     * Initial values: no photos, empty text, no coordinates, visibility 0, expireHours 0,
     * hideLocation true and real-name verified true. The audit state is NONE, every other flag is
     * false and the last two fields are null.
     */
    public final MutableStateFlow<PublishStatusUiState> state = StateFlowKt.MutableStateFlow(new PublishStatusUiState(CollectionsKt.emptyList(), "",
        null, null, "", 0, 0, true, 0, false, false, false, true, false, AuditStatus.NONE, null
        , null));
    public final StateFlow<PublishStatusUiState> uiState = FlowKt.asStateFlow(state);

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    public final MutableStateFlow<Object> selectedImages = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<Object> selectedLocation = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public final StateFlow<Object> locationUiState = FlowKt.asStateFlow(selectedLocation);
    public final MutableStateFlow<Boolean> anonymousState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow<Boolean> anonymousUiState = FlowKt.asStateFlow(anonymousState);

    public Job publishJob;

    @Inject
    public PublishStatusViewModel(
            StatusRepository statusRepository,
            FriendListFlows statusPublishedEventBus,
            UserRepository userRepository,
            @ApplicationContext Context context) {
        this.statusRepository = statusRepository;
        this.statusPublishedEventBus = statusPublishedEventBus;
        this.userRepository = userRepository;
        this.context = context;
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
        // Nine is the photo limit that addImage checks.
        this.maxImageCount = 9;
        this.locationClient = new LocationHelper(context);
        this.poiSearcher = new PoiSearcher(context);
        // Launched last, so that every field, including the two helpers, is set before
        // RealNameStatusLoader receives this.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new RealNameStatusLoader(this
                ).load(continuation), 3);
    }

    public final void updateContent(String content) {
        PublishStatusUiState value;
        // Text longer than 200 characters is rejected whole, not truncated: pasting 201 UTF-16
        // units leaves the old content in place. An emoji made of a surrogate pair counts as 2.
        if (content.length() > 200) {
            return;
        }
        do {
            value = this.state.getValue();
        } while (!this.state.compareAndSet(value, copy(value, value.getSelectedPhotos(), content, value.isLoadingLocation(), value.getShowAuditDialog())));
    }

    public final void addImage(Uri uri) {
        PublishStatusUiState value;
        PublishStatusUiState current;
        do {
            value = this.state.getValue();
            current = value;
            // At the limit the value is left as it was read, and compareAndSet of a value with
            // itself succeeds, so the loop ends with no change. For example, with 8 photos a ninth
            // is appended, and with 9 the Uri is ignored.
            if (current.getSelectedPhotos().size() < this.maxImageCount) {
                // plus builds a new list, so the photo list held by the previous state is not
                // modified.
                List<Uri> newPhotos = CollectionsKt.plus(current.getSelectedPhotos(), uri);
                current = copy(current, newPhotos, current.getContent(), current.isLoadingLocation(), current.getShowAuditDialog());
            }
        } while (!this.state.compareAndSet(value, current));
    }

    public final void autoLocate() {
        PublishStatusUiState value;
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held. Locating
        // goes ahead if either the fine or the coarse location permission is granted, and stops
        // only when both are denied.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")
            != 0 && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION")
            != 0) {
            Log.w("PublishStatusVM", "autoLocate: location permission not granted, skip");
            return;
        }
        // The state reports locating before AutoLocateJob is launched.
        do {
            value = this.state.getValue();
        } while (!this.state.compareAndSet(value, copy(value, value.getSelectedPhotos(), value.getContent(), true, value.getShowAuditDialog())));
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new AutoLocateJob(this
                ).invoke(continuation), 3);
    }

    public final void publishStatus() {
        // One snapshot is read here, used for both checks and handed to the upload, so edits made
        // afterwards don't reach this publish.
        PublishStatusUiState value = (PublishStatusUiState)this.state.getValue();
        // The checks run in this order, so without real-name verification the photo check is never
        // reached. Each failing check launches its own job and then returns.
        if (!value.isRealNameVerified()) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> EmitUiEventLauncherKt.EmitUiEventLauncher(this
                    , continuation), 3);
            return;
        }
        if (value.getSelectedPhotos().isEmpty()) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> PhotoRequiredEmitterKt.PhotoRequiredEmitter(this
                    , continuation), 3);
            return;
        }
        // True exactly when the snapshot's expireHours is 0, which is also its initial value.
        boolean isResponse = value.getExpireHours() == 0;
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> PublishStatusUploadCoroutineKt.PublishStatusUploadCoroutine(
                this, value, isResponse, continuation), 3);
    }

    public final void resetPublish() {
        PublishStatusUiState value;
        // Hides the audit dialog first, then cancels any running publishJob and clears the
        // reference to it.
        do {
            value = this.state.getValue();
        } while (!this.state.compareAndSet(value, copy(value, value.getSelectedPhotos(), value.getContent(), value.isLoadingLocation(), false)));
        Job job = this.publishJob;
        if (job != null) {
            job.cancel(null);
        }
        this.publishJob = null;
        // The state is read again after the update above, so the snapshot passed on already has
        // the dialog flag set to false.
        PublishStatusUiState uiState = this.state.getValue();
        AuditStatus auditState = uiState.getAuditState();
        // Only PASSED or AUDITING launches runPublishStatusSubmit; NONE and any other status end
        // the call without starting anything.
        if (auditState == AuditStatus.PASSED || auditState == AuditStatus.AUDITING) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> PublishStatusSubmitCoroutineKt.runPublishStatusSubmit(
                    this, uiState, continuation), 3);
        }
    }

    @Override
    public final void onCleared() {
        Job job = this.publishJob;
        if (job != null) {
            job.cancel(null);
        }
        LocationHelper.destroyClient();
    }

    /** The state with the photos, text, locating and audit-dialog flags given and every other field kept. */
    private static PublishStatusUiState copy(PublishStatusUiState s, List<Uri> selectedPhotos, String content, boolean isLoadingLocation, boolean showAuditDialog) {
        return s.copy(selectedPhotos, content, s.getLatitude(), s.getLongitude(), s.getLocationName(), s.getVisibility(), s.getExpireHours(), s.getHideLocation(),
                s.getDrunkLevel(), s.isLocationNameEdited(), isLoadingLocation, s.isPublishing(), s.isRealNameVerified(), showAuditDialog, s.getAuditState(),
                s.getAuditRejectReason(), s.getPublishedStatusId());
    }
}
