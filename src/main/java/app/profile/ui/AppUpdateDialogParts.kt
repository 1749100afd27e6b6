package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cache.DownloadStage
import app.theme.AppThemeColors

/**
 * The update dialog's states (written from AppUpdateDialogContent2, which shows the notes while IDLE or FAILED): a
 * download failed (FAILED) or the installer refused the file (INSTALL_FAILED).
 */
enum class DialogState { IDLE, DOWNLOADING, INSTALLING, INSTALL_FAILED, FAILED }

/**
 * The update card's lower part for its state (written from AppUpdateDialogContent2's call): 以后再说 / 立即更新 (the first
 * commit's UpdateNowButtonContent) while idle or after a failed download, the download's phase and progress, the
 * install, or 允许安装 after the installer refused. A forced update offers no way out.
 */
@Composable
internal fun DialogContentLambda2(
    phase: DownloadStage,
    progress: State<Any?>,
    colors: AppThemeColors,
    percent: Int,
    onUpdate: () -> Unit,
    onLater: () -> Unit,
    message: String,
    onInstallPermission: () -> Unit,
    forceUpdate: Boolean,
    state: DialogState,
) = Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 20.dp)) {
    if ((state == DialogState.FAILED || state == DialogState.INSTALL_FAILED) && message.isNotBlank()) {
        Text(message, color = colors.statusError, fontSize = 13.sp)
        Spacer(Modifier.height(12.dp))
    }
    when (state) {
        DialogState.DOWNLOADING -> {
            Text("${phase.name} $percent%", color = colors.textSecondary, fontSize = 13.sp)
            Spacer(Modifier.height(8.dp))
            LinearProgressIndicator(progress = { progress.value as Float }, modifier = Modifier.fillMaxWidth(), color = colors.primary)
            if (!forceUpdate) TextButton(onClick = onLater) { Text("取消下载", color = colors.textSecondary) }
        }
        DialogState.INSTALLING -> Text("正在安装…", color = colors.textSecondary, fontSize = 13.sp)
        else -> Row(Modifier.fillMaxWidth(), Arrangement.End) {
            if (!forceUpdate) TextButton(onClick = onLater) { Text("以后再说", color = colors.textSecondary) }
            Spacer(Modifier.width(8.dp))
            if (state == DialogState.INSTALL_FAILED) {
                Button(onClick = onInstallPermission, colors = ButtonDefaults.buttonColors(containerColor = colors.primary)) { Text("允许安装", color = colors.textOnPrimary) }
            } else {
                Button(onClick = onUpdate, colors = ButtonDefaults.buttonColors(containerColor = colors.primary)) { UpdateNowButtonContent(colors)(this) }
            }
        }
    }
}
