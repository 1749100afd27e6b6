/*
 * Wraps the audit status dialog content in a rounded, theme-coloured surface, so the dialog body
 * sits on the app's surface colour.
 */
package app.status.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * 审核弹窗通用容器：圆角 surface + 内部内容
 */
@Composable
internal fun AuditDialogSurface(
    dialogState: AuditStatus,
    colors: AppThemeColors,
    title: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .width(380.dp),
        shape = RoundedCornerShape(16.dp),
        color = colors.surface,
    ) {
        // State, title and both callbacks pass through unchanged; confirm and dismiss handling
        // lives entirely in AuditStatusContent.
        AuditStatusContent(dialogState, colors, title, onConfirm, onDismiss)
    }
}
