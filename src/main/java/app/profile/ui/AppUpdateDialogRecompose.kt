package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppThemeColors

/**
 * Adapts stored arguments into a composable lambda. Each one is forwarded to
 * SettingsEmojiArrowItem unchanged and in the same order (color is the subtitle's).
 */
class AppUpdateDialogRecompose(
    val title: String,
    val message: String,
    val confirmText: String,
    val theme: AppThemeColors,
    val color: Color,
    val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SettingsEmojiArrowItem(title, message, confirmText, theme, color, onClick)
    }
}
