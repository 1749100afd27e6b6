package app.coroutine.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import android.net.Uri
import app.status.ui.AuditDialogSurface
import app.theme.AppThemeColors
import com.alderex.ui.status.PublishStatusViewModel

/**
 * The publish screen's form as PublishStatusScreen calls it: the text, the photos picked so far
 * with the camera and album buttons, and the place found by locating.
 */
@Composable
fun PublishStatusContent(
    padding: PaddingValues,
    colors: AppThemeColors,
    viewModel: PublishStatusViewModel,
    photos: List<Uri>,
    photoAreaHeight: Dp,
    onOpenCamera: () -> Unit,
    onPickPhotos: () -> Unit,
    onRequestLocation: () -> Unit,
    locationListReady: Boolean,
    onShowLocationPermissionDialog: () -> Unit,
    anonymousUiState: Boolean,
    locationUiState: Any?
) {
    val uiState = viewModel.uiState.collectAsState().value
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        OutlinedTextField(
            value = uiState.content,
            onValueChange = viewModel::updateContent,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("记录微醺时刻…") },
            minLines = 3
        )
        Text("${uiState.content.length}/200", color = colors.textSecondary)
        Column(modifier = Modifier.heightIn(max = photoAreaHeight)) {
            Text("已选 ${photos.size}/9 张照片", color = colors.textPrimary)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onOpenCamera) { Text("拍照") }
            OutlinedButton(onClick = onPickPhotos) { Text("相册") }
        }
        OutlinedButton(onClick = onRequestLocation) {
            Text(uiState.locationName.ifEmpty { if (uiState.isLoadingLocation) "定位中…" else "添加位置" })
        }
    }
    // The audit's answer after 发布: its button runs resetPublish, which on a passed audit closes the screen.
    if (uiState.showAuditDialog) {
        Dialog(onDismissRequest = {}) {
            AuditDialogSurface(uiState.auditState, colors, uiState.auditRejectReason ?: "", viewModel::resetPublish, viewModel::resetPublish)
        }
    }
}
