/*
 * Holds one immutable snapshot of the update flow: a checking flag, the fetched update info,
 * download and install flags, progress, the downloaded file, an error text, a no-update flag, the
 * download phase and its start time. A change means building a new instance, usually through
 * copy$default, which keeps the fields whose mask bits are set and takes the passed values for the
 * rest. equals and hashCode both cover all eleven fields, so snapshots with the same values
 * compare equal and hash alike. toString lists the fields in declaration order.
 */
package app.profile.ui;

import com.alderex.data.remote.model.AppUpdateResponse;

import java.io.File;

import app.cache.DownloadStage;
import app.chat.ChatUtils;
import app.compose.ComposeNodeHelper;

public final class AppUpdateUiState {
    public final boolean isChecking;
    public final AppUpdateResponse updateInfo;
    public final boolean isDownloading;
    public final boolean isInstalling;
    public final boolean installFailed;
    public final int downloadProgress;
    public final File downloadedFile;
    public final String error;
    public final boolean noUpdateFound;
    /**
     * The only field passed to ChatUtils.checkNotNullParameter in the constructor; updateInfo,
     * downloadedFile and error get no such call, and hashCode maps a null in any of them to 0.
     */
    public final DownloadStage downloadPhase;
    public final long downloadStartTime;

    public AppUpdateUiState(boolean isChecking, AppUpdateResponse updateInfo, boolean isDownloading, boolean isInstalling, boolean installFailed, int downloadProgress, File downloadedFile, String error, boolean noUpdateFound, DownloadStage downloadPhase, long downloadStartTime) {
        ChatUtils.checkNotNullParameter(downloadPhase, "downloadPhase");
        this.isChecking = isChecking;
        this.updateInfo = updateInfo;
        this.isDownloading = isDownloading;
        this.isInstalling = isInstalling;
        this.installFailed = installFailed;
        this.downloadProgress = downloadProgress;
        this.downloadedFile = downloadedFile;
        this.error = error;
        this.noUpdateFound = noUpdateFound;
        this.downloadPhase = downloadPhase;
        this.downloadStartTime = downloadStartTime;
    }

    // Every set bit of the mask keeps the current value of the matching field
    public static AppUpdateUiState copy$default(AppUpdateUiState appUpdateUiState, boolean isChecking, AppUpdateResponse updateInfo, boolean isDownloading, boolean isInstalling, boolean installFailed, int downloadProgress, File downloadedFile, String error, boolean noUpdateFound, DownloadStage downloadPhase, long downloadStartTime, int mask) {
        // Mask bits follow field order, from 1 for isChecking up to 1024 for downloadStartTime;
        // e.g. mask 6 (2 + 4) keeps updateInfo and isDownloading from the current state and takes
        // the other nine from the arguments. The result goes through the constructor, so the
        // downloadPhase call applies to whichever phase is chosen.
        return new AppUpdateUiState((mask & 1) != 0 ? appUpdateUiState.isChecking : isChecking, (mask & 2) != 0 ? appUpdateUiState.updateInfo : updateInfo, (mask & 4) != 0 ? appUpdateUiState.isDownloading : isDownloading, (mask & 8) != 0 ? appUpdateUiState.isInstalling : isInstalling, (mask & 16) != 0 ? appUpdateUiState.installFailed : installFailed, (mask & 32) != 0 ? appUpdateUiState.downloadProgress : downloadProgress, (mask & 64) != 0 ? appUpdateUiState.downloadedFile : downloadedFile, (mask & 128) != 0 ? appUpdateUiState.error : error, (mask & 256) != 0 ? appUpdateUiState.noUpdateFound : noUpdateFound, (mask & 512) != 0 ? appUpdateUiState.downloadPhase : downloadPhase, (mask & 1024) != 0 ? appUpdateUiState.downloadStartTime : downloadStartTime);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUpdateUiState)) {
            return false;
        }
        AppUpdateUiState appUpdateUiState = (AppUpdateUiState) obj;
        if (this.isChecking != appUpdateUiState.isChecking) {
            return false;
        }
        if (!ChatUtils.areEqual(this.updateInfo, appUpdateUiState.updateInfo)) {
            return false;
        }
        if (this.isDownloading != appUpdateUiState.isDownloading) {
            return false;
        }
        if (this.isInstalling != appUpdateUiState.isInstalling) {
            return false;
        }
        if (this.installFailed != appUpdateUiState.installFailed) {
            return false;
        }
        if (this.downloadProgress != appUpdateUiState.downloadProgress) {
            return false;
        }
        if (!ChatUtils.areEqual(this.downloadedFile, appUpdateUiState.downloadedFile)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.error, appUpdateUiState.error)) {
            return false;
        }
        if (this.noUpdateFound != appUpdateUiState.noUpdateFound) {
            return false;
        }
        // downloadPhase is compared with !=, so two states match here only when they hold the same
        // phase object.
        if (this.downloadPhase != appUpdateUiState.downloadPhase) {
            return false;
        }
        // downloadStartTime is the last field checked; reaching this line means the other ten
        // already matched.
        return this.downloadStartTime == appUpdateUiState.downloadStartTime;
    }

    @Override
    public final int hashCode() {
        // The hash folds fields in declaration order with 31 between steps; e.g. isChecking true
        // gives Boolean.hashCode 1231, so this value is 38161, and with updateInfo null the next
        // step gives 38161 * 31 = 1182991.
        int hashCode = Boolean.hashCode(this.isChecking) * 31;
        AppUpdateResponse appUpdateResponse = this.updateInfo;
        int withUpdateInfo = (hashCode + (appUpdateResponse == null ? 0 : appUpdateResponse.hashCode())) * 31;
        // isDownloading, isInstalling, installFailed and downloadProgress are folded in through
        // ComposeNodeHelper, each call given the running value and 31.
        int mixInt = ComposeNodeHelper.mixInt(this.downloadProgress, ComposeNodeHelper.mixBoolean(this.installFailed, ComposeNodeHelper.mixBoolean(this.isInstalling, ComposeNodeHelper.mixBoolean(this.isDownloading, withUpdateInfo, 31), 31), 31), 31);
        File file = this.downloadedFile;
        int withFile = (mixInt + (file == null ? 0 : file.hashCode())) * 31;
        String str = this.error;
        int withError = (withFile + (str != null ? str.hashCode() : 0)) * 31;
        int mixBoolean = ComposeNodeHelper.mixBoolean(this.noUpdateFound, withError, 31);
        // downloadStartTime is added last without a further multiply; e.g. a start time of 5000
        // adds Long.hashCode 5000. Every field that equals compares enters this hash, which keeps
        // equal states hashing alike.
        return Long.hashCode(this.downloadStartTime) + ((this.downloadPhase.hashCode() + mixBoolean) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppUpdateUiState(isChecking=");
        sb.append(this.isChecking);
        sb.append(", updateInfo=");
        sb.append(this.updateInfo);
        sb.append(", isDownloading=");
        sb.append(this.isDownloading);
        sb.append(", isInstalling=");
        sb.append(this.isInstalling);
        sb.append(", installFailed=");
        sb.append(this.installFailed);
        sb.append(", downloadProgress=");
        sb.append(this.downloadProgress);
        sb.append(", downloadedFile=");
        sb.append(this.downloadedFile);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", noUpdateFound=");
        sb.append(this.noUpdateFound);
        sb.append(", downloadPhase=");
        sb.append(this.downloadPhase);
        sb.append(", downloadStartTime=");
        return ComposeNodeHelper.finishLong(sb, this.downloadStartTime, ")");
    }
}
