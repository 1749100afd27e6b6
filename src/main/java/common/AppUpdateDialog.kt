package common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cache.DownloadStage
import app.theme.AppThemeColors
import com.alderex.data.remote.model.AppUpdateResponse

/**
 * The update dialog the root shows while an update is known: the version and its notes, then the
 * download's progress. A forced update can't be dismissed; a failed install asks for the install
 * permission again.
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
    AlertDialog(
        onDismissRequest = { if (!forced && !isDownloading) onCancelDownload() },
        containerColor = theme.surface,
        title = { Text("发现新版本 v" + (updateInfo.versionName ?: ""), color = theme.textPrimary) },
        text = {
            Column {
                updateInfo.updateContent?.let { Text(it, color = theme.textPrimary) }
                if (isDownloading || isInstalling) {
                    Spacer(Modifier.height(12.dp))
                    Text(if (isInstalling) "正在安装…" else "${downloadPhase.name} $downloadProgress%", color = theme.textSecondary)
                    LinearProgressIndicator(progress = { downloadProgress / 100f }, color = theme.primary)
                }
                errorMessage?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(it, color = theme.statusError)
                }
            }
        },
        confirmButton = {
            when {
                installFailed -> TextButton(onClick = onCheckInstallPermission) { Text("允许安装", color = theme.primary) }
                !isDownloading && !isInstalling -> TextButton(onClick = onStartDownload) { Text("立即更新", color = theme.primary) }
            }
        },
        dismissButton = {
            if (!forced) TextButton(onClick = onCancelDownload) { Text(if (isDownloading) "取消下载" else "以后再说", color = theme.textSecondary) }
        },
    )
}
