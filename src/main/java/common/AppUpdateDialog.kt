package common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.cache.DownloadStage
import app.profile.ui.AppUpdateDialogContent2
import app.profile.ui.DialogState
import app.theme.AppThemeColors
import com.alderex.data.remote.model.AppUpdateResponse

/**
 * The update dialog the root shows while an update is known: the first commit's card (AppUpdateDialogContent2) with
 * the version and its notes, then the download's progress. A forced update can't be dismissed; a failed install asks
 * for the install permission again.
 */
@Composable
fun AppUpdateDialog(
    updateInfo: AppUpdateResponse,
    isDownloading: Boolean,
    isInstalling: Boolean,
    installFailed: Boolean,
    downloadProgress: Int,
    errorMessage: String?,
    downloadPhase: DownloadStage,
    onStartDownload: () -> Unit,
    onCancelDownload: () -> Unit,
    onCheckInstallPermission: () -> Unit,
    theme: AppThemeColors,
) {
    val forced = updateInfo.forceUpdate == true
    val state = when {
        isInstalling -> DialogState.INSTALLING
        isDownloading -> DialogState.DOWNLOADING
        installFailed -> DialogState.INSTALL_FAILED
        errorMessage != null -> DialogState.FAILED
        else -> DialogState.IDLE
    }
    val progress = animateFloatAsState(downloadProgress / 100f, label = "update_progress")
    Dialog(
        onDismissRequest = { if (!forced && !isDownloading) onCancelDownload() },
        properties = DialogProperties(dismissOnBackPress = !forced, dismissOnClickOutside = !forced, usePlatformDefaultWidth = false),
    ) {
        AppUpdateDialogContent2(theme, updateInfo, forced, state, downloadPhase, progress, downloadProgress,
            onStartDownload, onCancelDownload, errorMessage ?: "", onCheckInstallPermission)
    }
}
