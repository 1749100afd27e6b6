/*
 * Holds an avatar camera screen's state as pairs of mutable and read-only flows, and starts
 * LoadVipStatus from the constructor on viewModelScope. Two static helpers take the ViewModel as
 * an argument: clearImageCache reads only its imageLoader, and decodeRotatedBitmap reads nothing
 * from it. One evicts an image URL from the loader's memory and disk caches; the other turns a
 * camera frame into an upright Bitmap. onCleared deletes the photo file named in the state and
 * then resets the state.
 */
package com.alderex.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.avatar.AvatarUiState;
import app.avatar.LoadVipStatusKt;

import androidx.camera.core.ImageProxy;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.UserRepository;
import db.VipRepository;

import coil.disk.DiskCache;
import coil.memory.MemoryCache;

import social.events.UserInfoFlow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import coil.ImageLoader;

import java.io.File;
import java.nio.ByteBuffer;

import kotlin.collections.MapsKt;

import app.storage.TokenStore;

import kotlin.text.StringsKt;

@HiltViewModel
public final class AvatarViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final VipRepository vipRepository;
    public final ImageLoader imageLoader;
    public final UserInfoFlow userInfoBus;
    public final TokenStore tokenManager;

    public final MutableStateFlow<AvatarUiState> _uiState;
    public final StateFlow<AvatarUiState> uiState;

    /**
     * With no replay and no buffer, emit waits for current subscribers, and events sent while none
     * are subscribed are not kept.
     */
    public final MutableSharedFlow<Object> _events;
    public final SharedFlow<Object> events;

    public final MutableStateFlow<Boolean> _isUploading;
    public final StateFlow<Boolean> isUploading;

    public final MutableStateFlow<Float> uploadProgress;
    public final StateFlow<Float> progressFlow;

    public final MutableStateFlow<Float> zoomLevel;
    public final StateFlow<Float> zoom;

    public final MutableStateFlow<Float> noiseLevel;
    public final StateFlow<Float> noise;

    public final MutableStateFlow<Boolean> _isNoiseReductionEnabled;
    public final MutableStateFlow<Boolean> isMeasuringNoise;
    /**
     * This is a read-only view of isMeasuringNoise, not a separate flow: whatever is written to
     * isMeasuringNoise is what collectors of isGeneratingPhoto receive.
     */
    public final StateFlow<Boolean> isGeneratingPhoto;

    /** Whether the user is a VIP (level 1 or higher), as LoadVipStatus finds. */
    public final MutableStateFlow<Boolean> isVip = StateFlowKt.MutableStateFlow(false);

    @Inject
    public AvatarViewModel(UserRepository userRepository, VipRepository vipRepository,
                           ImageLoader imageLoader, UserInfoFlow userInfoBus,
                           TokenStore tokenManager) {

        this.userRepository = userRepository;
        this.vipRepository = vipRepository;
        this.imageLoader = imageLoader;
        this.userInfoBus = userInfoBus;
        this.tokenManager = tokenManager;

        this._uiState = StateFlowKt.MutableStateFlow(new AvatarUiState(false, null, false, 0.0f));
        this.uiState = FlowKt.asStateFlow(this._uiState);
        this._events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this._events);
        this._isUploading = StateFlowKt.MutableStateFlow(false);
        this.isUploading = FlowKt.asStateFlow(this._isUploading);
        this.uploadProgress = StateFlowKt.MutableStateFlow(Float.valueOf(0.5f));
        this.progressFlow = FlowKt.asStateFlow(this.uploadProgress);
        this.zoomLevel = StateFlowKt.MutableStateFlow(Float.valueOf(0.3f));
        this.zoom = FlowKt.asStateFlow(this.zoomLevel);
        this.noiseLevel = StateFlowKt.MutableStateFlow(Float.valueOf(0.2f));
        this.noise = FlowKt.asStateFlow(this.noiseLevel);
        this._isNoiseReductionEnabled = StateFlowKt.MutableStateFlow(false);
        this.isMeasuringNoise = StateFlowKt.MutableStateFlow(false);
        this.isGeneratingPhoto = FlowKt.asStateFlow(this.isMeasuringNoise);

        // The lambda ignores its scope argument and passes this ViewModel and the continuation to
        // LoadVipStatus, so the VIP lookup starts as soon as the ViewModel is built.
        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                (scope, continuation) -> LoadVipStatusKt.LoadVipStatus(this, continuation),
                3
        );
    }

    // Evicts the image from the memory cache and the disk cache; failures are ignored.
    public static final void clearImageCache(AvatarViewModel avatarViewModel, String imageUrl) {
        ImageLoader imageLoader = avatarViewModel.imageLoader;
        // Null, empty and whitespace-only URLs return before any cache is touched.
        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
            return;
        }
        // The catch absorbs any cache failure, so this call never throws.
        try {
            MemoryCache cacheHandle = imageLoader.getMemoryCache();
            // Removing the key drops it from both the strong and the weak memory cache, so a later
            // load cannot be served from memory.
            if (cacheHandle != null) {
                // The key is the URL with empty extras, so it matches only an entry cached under
                // that exact URL with no extras attached.
                MemoryCache.Key key = new MemoryCache.Key(imageUrl, MapsKt.emptyMap());
                cacheHandle.remove(key);
            }
            DiskCache diskCache = imageLoader.getDiskCache();
            if (diskCache != null) {
                // The editor is opened and aborted without writing anything, so nothing is
                // committed for this URL; remove below then deletes any entry already stored.
                DiskCache.Editor openEditor = diskCache.openEditor(imageUrl);
                if (openEditor != null) {
                    openEditor.abort();
                }
            }
            DiskCache diskCache2 = imageLoader.getDiskCache();
            if (diskCache2 != null) {
                diskCache2.remove(imageUrl);
            }
        } catch (Exception ignored) {
        }
    }

    public static final Bitmap decodeRotatedBitmap(AvatarViewModel avatarViewModel, ImageProxy cameraFrame) {
        // Only the first plane is read, so BitmapFactory can decode the frame only when that plane
        // holds a compressed image such as a JPEG capture; a frame it can't decode gives null,
        // which is returned.
        ByteBuffer buffer = cameraFrame.getPlanes()[0].getBuffer();
        byte[] byteArray = new byte[buffer.remaining()];
        // get copies the remaining bytes and moves the buffer position to its limit, so a second
        // call on the same frame would read an empty array. The frame is not closed here; the
        // caller keeps that duty.
        buffer.get(byteArray);
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (bmp == null) {
            return null;
        }
        // The frame's reported rotation is applied in full: with 90 degrees, a 4000x3000 bitmap
        // becomes 3000x4000. With 0, the decoded bitmap is returned unchanged.
        int rotation = cameraFrame.getImageInfo().getRotationDegrees();
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bmp = Bitmap.createBitmap(
                    bmp,
                    0, 0,
                    bmp.getWidth(),
                    bmp.getHeight(),
                    matrix,
                    true
            );
        }
        return bmp;
    }

    @Override
    public final void onCleared() {
        // The captured file is deleted first. File.delete reports failure only through its return
        // value, which is ignored here, so a file that can't be removed stays on disk.
        String path = this._uiState.getValue().capturedPhotoPath;
        if (path != null) {
            new File(path).delete();
        }
        AvatarUiState current;
        // If another writer changes the state between the read and compareAndSet, the loop reads
        // again and retries the reset.
        do {
            current = this._uiState.getValue();
        } while (!this._uiState.compareAndSet(current, AvatarUiState.copy(current, false, null, false, 0.0f, 13)));
    }
}
