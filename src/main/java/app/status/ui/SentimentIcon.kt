/*
 * Draws a 20 dp outlined smiley icon. It is tinted with the primary color while the shared flag is
 * true and with the secondary text color otherwise. Reading the state's value here makes the icon
 * recompose whenever the flag changes.
 */
package app.status.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SentimentSatisfied
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/** 发布状态页面中的表情选择图标，选中时使用主色着色。 */
@Composable
internal fun SentimentIcon(
    selected: MutableState<Boolean>,
    colors: AppThemeColors,
) {
    val isTeen = selected.value
    val tint = if (isTeen) colors.primary else colors.textSecondary
    Icon(
        imageVector = Icons.Outlined.SentimentSatisfied,
        contentDescription = "选择表情",
        modifier = Modifier.size(20.dp),
        tint = tint,
    )
}
