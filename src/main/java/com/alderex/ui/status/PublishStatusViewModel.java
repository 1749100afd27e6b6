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

import dd.n1_2;
import dd.x1_2;

import social.events.FriendListFlows;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;
import app.coroutine.utils.j1;

import ic.w_2;
import ic.y_2;

import java.util.List;

import javax.inject.Inject;

import app.cache.LocationHelper;
import app.cache.PoiSearcher;

import statusui.AuditStatus;
import app.status.ui.AutoLocateJob;
import app.status.ui.EmitUiEventLauncher;
import app.status.ui.PhotoRequiredEmitter;
import app.status.ui.PublishStatusSubmitCoroutine;
import app.status.ui.PublishStatusUiState;
import app.status.ui.PublishStatusUploadCoroutine;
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

    public final m1_2 state = z0_2.b(new PublishStatusUiState(y_2.a_5, "",
        null, null, "", 0, 0, true, 0, false, false, false, true, false, AuditStatus.NONE, null
        , null));
    public final u0_2 uiState = new u0_2(state);

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

    public final m1_2 selectedImages = z0_2.b(null);
    public final m1_2 selectedLocation = z0_2.b(y_2.a_5);
    public final u0_2 locationUiState = new u0_2(selectedLocation);
    public final m1_2 anonymousState = z0_2.b(Boolean.FALSE);
    public final u0_2 anonymousUiState = new u0_2(anonymousState);

    public x1_2 publishJob;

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
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
        // Upper bound that addImage enforces on selectedPhotos.
        this.maxImageCount = 9;
        this.locationClient = new LocationHelper(context);
        this.poiSearcher = new PoiSearcher(context);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new RealNameStatusLoader(this
                , null), 3);
    }

    public final void updateContent(String content) {
        m1_2 mutableStateFlow;
        Object value;
        PublishStatusUiState current;
        // Text longer than 200 chars is dropped whole, not truncated, and the previous content
        // stays in state. length() counts UTF-16 units, so one emoji outside the BMP counts as 2.
        if (content.length() > 200) {
            return;
        }
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (PublishStatusUiState) value;
            current = PublishStatusUiState.copy(current, null, content, null, null, null, 0, 0,
                        false, 0, false, false, false, false, false, null, null, null, 131069);
        } while (!mutableStateFlow.i(value, current));
    }

    /**
     * No duplicate check is made, so the same uri can be added twice.
     */
    public final void addImage(Uri uri) {
        m1_2 mutableStateFlow;
        Object value;
        PublishStatusUiState current;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (PublishStatusUiState) value;
            // Once selectedPhotos holds maxImageCount (9) entries, current stays the value that
            // was read. The uri is then dropped and no event is sent.
            if (current.selectedPhotos.size() < this.maxImageCount) {
                List newPhotos = w_2.e0(uri, current.selectedPhotos);
                current = PublishStatusUiState.copy(current, newPhotos, null, null, null, null,
                            0, 0, false, 0, false, false, false, false, false, null, null, null,
                            131070);
            }
        } while (!mutableStateFlow.i(value, current));
    }

    public final void autoLocate() {
        m1_2 mutableStateFlow;
        Object value;
        PublishStatusUiState current;
        // Returns early only when both checks are non-zero. Either fine or coarse permission alone
        // is enough to continue.
        if (j1.a(this.context, "android.permission.ACCESS_FINE_LOCATION")
            != 0 && j1.a(this.context, "android.permission.ACCESS_COARSE_LOCATION")
            != 0) {
            Log.w("PublishStatusVM", "autoLocate: location permission not granted, skip");
            return;
        }
        // State is updated before AutoLocateJob is launched, so the job starts from the updated
        // state.
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (PublishStatusUiState) value;
            current = PublishStatusUiState.copy(current, null, null, null, null, null, 0, 0,
                        false, 0, false, true, false, false, false, null, null, null, 130047);
        } while (!mutableStateFlow.i(value, current));
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new AutoLocateJob(this,
                null), 3);
    }

    /**
     * The checks run in order: real-name first, then photos. An unverified user with no photos
     * only gets the EmitUiEventLauncher path, and each failure returns without uploading.
     */
    public final void publishStatus() {
        // One snapshot is used for every check and is passed whole to the upload, so later state
        // changes do not affect this publish.
        PublishStatusUiState value = (PublishStatusUiState)this.state.getValue();
        if (!value.isRealNameVerified) {
            i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new EmitUiEventLauncher(this
                    , null), 3);
            return;
        }
        if (value.selectedPhotos.isEmpty()) {
            i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new PhotoRequiredEmitter(this
                    , null), 3);
            return;
        }
        boolean isResponse = value.expireHours == 0;
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new PublishStatusUploadCoroutine(
                this, value, isResponse, null), 3);
    }

    public final void resetPublish() {
        m1_2 mutableStateFlow;
        Object value;
        PublishStatusUiState current;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (PublishStatusUiState) value;
            current = PublishStatusUiState.copy(current, null, null, null, null, null, 0, 0,
                        false, 0, false, false, false, false, false, null, null, null, 122879);
        } while (!mutableStateFlow.i(value, current));
        // Cancel runs after the reset loop. The field is set to null even when no job was set.
        n1_2 job = this.publishJob;
        if (job != null) {
            job.cancel(null);
        }
        this.publishJob = null;
        // Read after the reset loop and the cancel, so the audit check and
        // PublishStatusSubmitCoroutine see the post-reset state, not the state from before
        // resetPublish.
        PublishStatusUiState uiState = (PublishStatusUiState)mutableStateFlow.getValue();
        AuditStatus auditState = uiState.auditState;
        // Only PASSED or AUDITING lead to a submit. Any other AuditStatus value, NONE included,
        // does not.
        if (auditState == AuditStatus.PASSED || auditState == AuditStatus.AUDITING) {
            i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new PublishStatusSubmitCoroutine(
                    uiState, this, null), 3);
        }
    }

    @Override
    public final void onCleared() {
        // Cancels any running publish before the static location client is destroyed.
        n1_2 job = this.publishJob;
        if (job != null) {
            job.cancel(null);
        }
        LocationHelper.destroyClient();
    }
}
