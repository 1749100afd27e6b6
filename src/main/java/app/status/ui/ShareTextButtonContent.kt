/*
 * Renders the bold 15sp share button label. It reads canPublish from the UI state holder to pick
 * full or faded primary color.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** 分享按钮内容（可发布判断） */
private class ShareTextButtonContent(
    private val colors: AppThemeColors,
    private val uiStateHolder: State<PublishStatusUiState>,
) {
    @Composable
    fun RowScope.Content() {
        val fontSize = 15.sp
        val fontWeight = FontWeight.Bold
        // Reading the state during composition makes the label recompose when canPublish flips.
        // Only the color changes, to 40% alpha when publishing is not allowed.
        val canPublish = uiStateHolder.value.canPublish
        Text(
            text = "分享",
            color = if (canPublish) colors.primary else colors.primary.copy(alpha = 0.4f),
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}
