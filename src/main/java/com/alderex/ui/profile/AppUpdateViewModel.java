package com.alderex.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.text.n_2;

import com.alderex.data.remote.model.AppUpdateResponse;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.AppUpdateRepository;

import dd.j0_2;
import dd.n1_2;
import dd.x1_2;

import app.cache.DownloadStage;

import gd.m1_2;
import gd.u0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import app.profile.ui.AppUpdateUiState;
import app.profile.ui.ClearDownloadsAction;
import app.profile.ui.UpdateInstallTask;

import update.UpdateSource;

/**
 * Drives checking, downloading and installing an update. Every state change goes through
 * mutableUiState, and uiState wraps it for readers.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class AppUpdateViewModel extends ViewModel {
    public final Context context;
    public final UpdateSource updateSource;
    public final AppUpdateRepository appUpdateRepository;

    /**
     * Starts with empty values and DownloadStage.DOWNLOADING. checkUpdate and cancelDownload copy
     * the state back toward these values.
     */
    public final m1_2 mutableUiState = z0_2.b(new AppUpdateUiState(false, null, false, false, false, 0, null, null, false, DownloadStage.DOWNLOADING, 0L));
    public final u0_2 uiState = new u0_2(mutableUiState);
    /**
     * Holds only the job started by startDownload so checkUpdate and cancelDownload can cancel it.
     * It is null when no download runs.
     */
    public x1_2 downloadJob = null;

    public AppUpdateViewModel(Context context, UpdateSource updateSource, AppUpdateRepository appUpdateRepository) {
        this.context = context;
        this.updateSource = updateSource;
        this.appUpdateRepository = appUpdateRepository;
    }

    public final void checkUpdate() {
        // Any running download is cancelled first, so it stops before the state is reset below.
        n1_2 actionPerformer = downloadJob;
        if (actionPerformer != null) {
            actionPerformer.cancel(null);
        }
        downloadJob = null;

        Object value;
        // Rereads the state and rebuilds the copy until mutableUiState.i accepts it, so a change
        // made between the read and the write is not overwritten.
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.i(value, AppUpdateUiState.copy((AppUpdateUiState) value, false, null, false, false, false, 0, null, null, false,
                DownloadStage.DOWNLOADING, 0L, 339)));

        // This job is not stored in downloadJob, so cancelDownload does not stop it.
        i1_2.j(ViewModelKt.getViewModelScope(this), j0_2.b, 0, new ClearDownloadsAction(this, null), 2);
    }

    public final void cancelDownload() {
        n1_2 actionPerformer = downloadJob;
        if (actionPerformer != null) {
            actionPerformer.cancel(null);
        }
        downloadJob = null;

        Object value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.i(value, AppUpdateUiState.copy((AppUpdateUiState) value, false, null, false, false, false, 0, null, null, false,
                DownloadStage.DOWNLOADING, 0L, 1)));
    }

    public final void startDownload() {
        // With no update info there is nothing to fetch, and the state is left unchanged.
        AppUpdateResponse updateInfo = ((AppUpdateUiState) this.mutableUiState.getValue()).updateInfo;
        if (updateInfo == null) {
            return;
        }
        String urlMaybe = updateInfo.getDownloadUrl();
        String downloadUrl = null;
        if (urlMaybe != null) {
            // Blank URLs count as missing
            if (!n_2.y(urlMaybe)) {
                downloadUrl = urlMaybe;
            }
            String url = downloadUrl;
            if (url != null) {
                // A missing version name falls back to "latest" before it is passed to
                // UpdateInstallTask.
                urlMaybe = updateInfo.getVersionName();
                if (urlMaybe == null) {
                    urlMaybe = "latest";
                }
                String versionName = urlMaybe;

                // Without install permission the download does not start. ensureInstallPermission
                // has already set its own message, so no second error is written here.
                if (!ensureInstallPermission()) {
                    return;
                }

                // The returned job is kept so a later cancel or re-check can stop it.
                downloadJob = i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new UpdateInstallTask(this, url, versionName, null), 3);
                return;
            }
        }
        // Reached when the URL is null or blank, and records the error message for the user.
        Object value;
        while (!mutableUiState.i(value = mutableUiState.getValue(), AppUpdateUiState.copy((AppUpdateUiState) value, false, null, false, false, true, 0, null,
                "更新包地址无效，请稍后重试", false, null, 0L, 1903))) {
        }
    }

    /**
     * Returns true only if the app may already install packages. Otherwise it sets a message and
     * opens the per-app unknown-sources screen. If that fails it tries the general security
     * settings, and if neither opens it sets a final message.
     */
    public final boolean ensureInstallPermission() {
        PackageManager pm = context.getPackageManager();
        if (pm.canRequestPackageInstalls()) {
            return true;
        }

        Object value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.i(value, AppUpdateUiState.copy((AppUpdateUiState) value, false, null, false, false, true, 0, null,
                "请先允许乐享安装更新包，再返回继续更新", false, null, 0L, 1891)));

        Uri uri = Uri.parse("package:" + context.getPackageName());
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when context is not an
        // Activity.
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri).addFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent2 = new Intent("android.settings.SECURITY_SETTINGS").addFlags(268435456);
                context.startActivity(intent2);
            } catch (Exception e2) {
                Object value2;
                while (!mutableUiState.i(value2 = mutableUiState.getValue(), AppUpdateUiState.copy((AppUpdateUiState) value2, false, null, false, false, false, 0, null,
                        "无法打开系统设置，请在设置中允许安装更新包", false, null, 0L, 1919))) {
                }
            }
        }
        // Still false after opening settings, because a grant only counts on a later startDownload
        // call.
        return false;
    }
}
