/*
 * Runs the app-update flow: all state sits in one AppUpdateUiState flow, shown read-only as
 * uiState and changed by compare-and-set loops over copies of the current value. checkForUpdate
 * hands the server check to AppUpdateCheck. startDownload needs update info, a non-blank URL and
 * the install permission before it launches UpdateInstallTask and keeps its Job in downloadJob.
 * checkUpdate and cancelDownload cancel that Job and reset the download fields, and checkUpdate
 * also runs ClearDownloadsAction on the IO dispatcher.
 */
package com.alderex.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;

import com.alderex.data.remote.model.AppUpdateResponse;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.AppUpdateRepository;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.cache.DownloadStage;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import app.profile.ui.AppUpdateCheck;
import app.profile.ui.AppUpdateUiState;
import app.profile.ui.ClearDownloadsAction;
import app.profile.ui.UpdateInstallTask;

import vip.VersionTokenFetcher;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class AppUpdateViewModel extends ViewModel {
    public final Context context;
    public final VersionTokenFetcher updateSource;
    public final AppUpdateRepository appUpdateRepository;

    /**
     * Starts idle: all flags false, no info, file or message, progress 0, phase DOWNLOADING and
     * start time 0.
     */
    public final MutableStateFlow<AppUpdateUiState> mutableUiState = StateFlowKt.MutableStateFlow(new AppUpdateUiState(false, null, false, false, false, 0, null, null, false, DownloadStage.DOWNLOADING, 0L));
    public final StateFlow<AppUpdateUiState> uiState = FlowKt.asStateFlow(mutableUiState);
    /**
     * Null until startDownload launches a download; checkUpdate and cancelDownload cancel it and
     * set it back to null.
     */
    public Job downloadJob = null;

    @Inject
    public AppUpdateViewModel(Context context, VersionTokenFetcher updateSource, AppUpdateRepository appUpdateRepository) {
        this.context = context;
        this.updateSource = updateSource;
        this.appUpdateRepository = appUpdateRepository;
    }

    /**
     * Keeps updateInfo, installFailed, downloadedFile and noUpdateFound, but zeroes the progress
     * fields and clears the message.
     */
    public final void checkUpdate() {
        Job actionPerformer = downloadJob;
        if (actionPerformer != null) {
            actionPerformer.cancel(null);
        }
        downloadJob = null;

        AppUpdateUiState value;
        // The loop retries until compareAndSet succeeds, so a change a coroutine makes between the
        // read and the write is not lost.
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, value.copy(value.isChecking, value.updateInfo, false, false, value.installFailed, 0, value.downloadedFile, null, value.noUpdateFound, DownloadStage.DOWNLOADING, 0L)));

        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), 0, new ClearDownloadsAction(this, null), 2);
    }

    /** Asks the server whether a newer version exists (AppUpdateCheck); a found update lands in updateInfo. */
    public final void checkForUpdate() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new AppUpdateCheck(this), 3);
    }

    /**
     * Also drops updateInfo, the file and the failure flags, keeping only isChecking, so
     * startDownload does nothing until updateInfo is set again.
     */
    public final void cancelDownload() {
        Job actionPerformer = downloadJob;
        if (actionPerformer != null) {
            actionPerformer.cancel(null);
        }
        downloadJob = null;

        AppUpdateUiState value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, value.copy(value.isChecking, null, false, false, false, 0, null, null, false, DownloadStage.DOWNLOADING, 0L)));
    }

    public final void startDownload() {
        AppUpdateResponse updateInfo = this.mutableUiState.getValue().updateInfo;
        // No update info means there is nothing to download, and the method returns without
        // setting a message.
        if (updateInfo == null) {
            return;
        }
        String urlMaybe = updateInfo.getDownloadUrl();
        String downloadUrl = null;
        if (urlMaybe != null) {
            // Blank URLs count as missing
            if (!StringsKt.isBlank(urlMaybe)) {
                downloadUrl = urlMaybe;
            }
            String url = downloadUrl;
            if (url != null) {
                urlMaybe = updateInfo.getVersionName();
                // A missing version name becomes latest for UpdateInstallTask.
                if (urlMaybe == null) {
                    urlMaybe = "latest";
                }
                String versionName = urlMaybe;

                // Without the permission nothing is launched. ensureInstallPermission has already
                // set the failure state, so the download must be started again once the user
                // allows installs.
                if (!ensureInstallPermission()) {
                    return;
                }

                downloadJob = PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new UpdateInstallTask(this, url, versionName), 3);
                return;
            }
        }
        // Reached when the URL is null or blank, for example only spaces: installFailed becomes
        // true and an error message is set, while the other fields are kept.
        AppUpdateUiState value;
        while (!mutableUiState.compareAndSet(value = mutableUiState.getValue(), value.copy(value.isChecking, value.updateInfo, value.isDownloading, value.isInstalling, true, value.downloadProgress, value.downloadedFile, "更新包地址无效，请稍后重试", value.noUpdateFound, value.downloadPhase, value.downloadStartTime))) {
        }
    }

    /**
     * Returns true at once when the app may request package installs. Otherwise it marks the
     * install as failed with a message and opens this app's unknown-sources settings page. If that
     * start throws, it falls back to the general security settings, and if both throw it records
     * another message; in every such case it returns false.
     */
    public final boolean ensureInstallPermission() {
        PackageManager pm = context.getPackageManager();
        if (pm.canRequestPackageInstalls()) {
            return true;
        }

        AppUpdateUiState value;
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value, value.copy(value.isChecking, value.updateInfo, false, false, true, value.downloadProgress, value.downloadedFile, "请先允许乐享安装更新包，再返回继续更新", value.noUpdateFound, value.downloadPhase, value.downloadStartTime)));

        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri).addFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent2 = new Intent("android.settings.SECURITY_SETTINGS").addFlags(268435456);
                context.startActivity(intent2);
            } catch (Exception e2) {
                AppUpdateUiState value2;
                while (!mutableUiState.compareAndSet(value2 = mutableUiState.getValue(), value2.copy(value2.isChecking, value2.updateInfo, value2.isDownloading, value2.isInstalling, value2.installFailed, value2.downloadProgress, value2.downloadedFile, "无法打开系统设置，请在设置中允许安装更新包", value2.noUpdateFound, value2.downloadPhase, value2.downloadStartTime))) {
                }
            }
        }
        return false;
    }
}
