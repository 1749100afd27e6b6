package com.alderex.ui.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import avatar.AvatarUiState;
import app.avatar.LoadVipStatus;

import camera.CameraFrame;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.UserRepository;
import db.VipRepository;

import diskcache.DiskCache;
import diskcache.DiskCacheEditor;
import diskcache.DiskCacheImpl;

import social.events.UserInfoFlow;

import flow.EventFlow;
import flow.ReadOnlyEventFlow;
import flow.ReadOnlyState;
import flow.StateFlows;
import flow.StateHolder;

import image.DiskImageLoader;
import image.ImageLoader;

import java.io.File;
import java.nio.ByteBuffer;

import memorycache.CacheHandle;
import memorycache.CacheKey;

import app.storage.TokenStore;

import app.ui.text.StringUtils;

/**
 * View model for avatar capture and upload. Each mutable holder is exposed to the UI through a
 * read-only wrapper.
 */
@HiltViewModel
public final class AvatarViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final VipRepository vipRepository;
    public final ImageLoader imageLoader;
    public final UserInfoFlow userInfoBus;
    public final TokenStore tokenManager;

    public final StateHolder _uiState;
    public final ReadOnlyState uiState;

    public final EventFlow _events;
    public final ReadOnlyEventFlow events;

    public final StateHolder _isUploading;
    public final ReadOnlyState isUploading;

    public final StateHolder uploadProgress;
    public final ReadOnlyState progressFlow;

    public final StateHolder zoomLevel;
    public final ReadOnlyState zoom;

    public final StateHolder noiseLevel;
    public final ReadOnlyState noise;

    public final StateHolder _isNoiseReductionEnabled;
    public final StateHolder isMeasuringNoise;
    public final ReadOnlyState isGeneratingPhoto;

    public AvatarViewModel(UserRepository userRepository, VipRepository vipRepository,
                           ImageLoader imageLoader, UserInfoFlow userInfoBus,
                           TokenStore tokenManager) {

        this.userRepository = userRepository;
        this.vipRepository = vipRepository;
        this.imageLoader = imageLoader;
        this.userInfoBus = userInfoBus;
        this.tokenManager = tokenManager;

        this._uiState = StateFlows.createStateFlow(new AvatarUiState(false, null, false, 0.0f));
        this.uiState = new ReadOnlyState(this._uiState);
        this._events = StateFlows.createEventFlow(0, 0, null, 7);
        this.events = new ReadOnlyEventFlow(this._events);
        this._isUploading = StateFlows.createStateFlow(false);
        this.isUploading = new ReadOnlyState(this._isUploading);
        // Initial values are upload progress 0.5, zoom 0.3 and noise level 0.2.
        this.uploadProgress = StateFlows.createStateFlow(Float.valueOf(0.5f));
        this.progressFlow = new ReadOnlyState(this.uploadProgress);
        this.zoomLevel = StateFlows.createStateFlow(Float.valueOf(0.3f));
        this.zoom = new ReadOnlyState(this.zoomLevel);
        this.noiseLevel = StateFlows.createStateFlow(Float.valueOf(0.2f));
        this.noise = new ReadOnlyState(this.noiseLevel);
        this._isNoiseReductionEnabled = StateFlows.createStateFlow(false);
        this.isMeasuringNoise = StateFlows.createStateFlow(false);
        // isGeneratingPhoto wraps isMeasuringNoise, so both always report the same value.
        this.isGeneratingPhoto = new ReadOnlyState(this.isMeasuringNoise);

        PublishStatusKt.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new LoadVipStatus(this, null),
                3
        );
    }

    // Evicts the image from the memory cache and the disk cache; failures are ignored.
    public static final void clearImageCache(AvatarViewModel avatarViewModel, String imageUrl) {
        ImageLoader imageLoader = avatarViewModel.imageLoader;
        // Null or blank URLs return before any cache is touched.
        if (imageUrl == null || StringUtils.isBlank(imageUrl)) {
            return;
        }
        // The catch also absorbs a ClassCastException when imageLoader is not a DiskImageLoader,
        // so this call never throws.
        try {
            CacheHandle cacheHandle = ((DiskImageLoader) imageLoader).cacheHandle();
            // The same CacheKey is evicted from both memory and disk, so a later load cannot be
            // served from either layer.
            if (cacheHandle != null) {
                CacheKey key = new CacheKey(imageUrl);
                cacheHandle.memory.evict(key);
                cacheHandle.disk.evict(key);
            }
            DiskCache diskCache = (DiskCache) ((DiskImageLoader) imageLoader).cacheFlow.getValue();
            if (diskCache != null) {
                DiskCacheEditor openEditor = ((DiskCacheImpl) diskCache).openEditor(imageUrl);
                if (openEditor != null) {
                    openEditor.close();
                }
            }
            // cacheFlow is read again instead of reusing diskCache, so removal uses whatever cache
            // the flow holds at this point.
            DiskCache diskCache2 = (DiskCache) ((DiskImageLoader) imageLoader).cacheFlow.getValue();
            if (diskCache2 != null) {
                ((DiskCacheImpl) diskCache2).remove(imageUrl);
            }
        } catch (Exception ignored) {
        }
    }

    public static final Bitmap decodeRotatedBitmap(AvatarViewModel avatarViewModel, CameraFrame cameraFrame) {
        // Only the first plane is read, and its bytes are decoded by BitmapFactory. get() advances
        // the buffer position, so a second call on the same frame reads zero bytes.
        ByteBuffer buffer = cameraFrame.planes()[0].buffer();
        byte[] byteArray = new byte[buffer.remaining()];
        buffer.get(byteArray);
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // BitmapFactory returns null for undecodable bytes, and callers get null rather than an
        // exception.
        if (bmp == null) {
            return null;
        }
        int rotation = cameraFrame.imageInfo().rotationDegrees();
        // The rotation makes the bitmap upright. For example, a 4000x3000 frame with
        // rotationDegrees 90 becomes 3000x4000. Filtering is on for smoother resampling.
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
        // The captured photo file is deleted when the view model is cleared. The delete result is
        // ignored, so a missing file is not an error.
        String path = ((AvatarUiState) this._uiState.getValue()).capturedPhotoPath;
        if (path != null) {
            new File(path).delete();
        }
        Object current;
        // Reset uses the same compare-and-set retry as the other updates.
        do {
            current = this._uiState.getValue();
        } while (!this._uiState.compareAndSet(current, AvatarUiState.copy((AvatarUiState) current, false, null, false, 0.0f, 13)));
    }
}
