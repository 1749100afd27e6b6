package app.party.ui

import androidx.compose.runtime.Composable
import app.status.ui.WechatShareItem
import app.theme.AppThemeColors

/**
 * Kind 0 renders the location row; any other kind falls back to the share item, whose icon and
 * label are the same two strings, with the same handler.
 */
internal class ComposeCallLambda(
    private val kind: Int,
    private val label: String,
    private val subtitle: String,
    private val theme: AppThemeColors,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> LocationSelectRow(
                theme = theme,
                label = label,
                subtitle = subtitle,
                onClick = onClick,
            )

            else -> WechatShareItem(label, subtitle, theme, onClick)
        }
    }
}
