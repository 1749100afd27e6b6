/*
 * Draws the filled close icon at a fixed size, tinted with the status detail tertiary text colour.
 */
package app.status.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.StatusDetailColors

private val CLOSE_ICON_SIZE = 18.dp

/**
 * 关闭图标内容
 */
@Composable
internal fun CloseIconContent(colors: StatusDetailColors) {
    // The string "关闭" is the icon's content description, read by accessibility services.
    Icon(Icons.Filled.Close, "关闭", Modifier.size(CLOSE_ICON_SIZE), tint = colors.textTertiary)
}
