package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.status.ui.StatusDetailUiState
import app.theme.AppThemeColors

/**
 * kind and uiState must match. Kind 0 needs a SettingsUiState and any other kind a
 * StatusDetailUiState, or the cast in invoke throws ClassCastException.
 */
class SettingsDialogContent(
    /** Current theme colors */
    val colors: AppThemeColors,
    /** Settings state for kind 0, status detail state otherwise */
    val uiState: State<*>,
    /** Which text to render — 0 = clear-cache confirmation, otherwise the status access message */
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Text(
                text = "确认清除 " + (uiState.value as SettingsUiState).cacheSize + " 的缓存数据？",
                color = colors.textSecondary,
            )
            else -> Text(
                text = (uiState.value as StatusDetailUiState).permissionHint
                    ?: "你没有权限查看该状态",
                color = colors.textSecondary,
            )
        }
    }
}
