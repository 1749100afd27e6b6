package app.status.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo

/**
 * 饮酒状态卡片
 */
class DrinkingStatusCardComposable(
    private val info: DrinkingStatusInfo,
    private val expanded: Boolean,
    private val height: Float,
    private val time: Color,
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onRetry: () -> Unit,
    private val colors: AppThemeColors
) {
/**
 * Passes every constructor value to InteractionBar in the same order, so a change to that
 * signature must be mirrored here.
 */
@Composable
operator fun invoke() = InteractionBar(info, expanded, height, time, onClick, onDismiss, onRetry, colors)
}
