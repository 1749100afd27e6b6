/*
 * Renders a small section title inside a lazy list item, in the secondary text color at 12sp,
 * using the theme colors passed in rather than reading them from a composition local.
 */
package app.status.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors

/**
 * 好友页签列表中的「酒友群」分组标题项。
 */
@Composable
fun LazyItemScope.FriendTabTitleItem(colors: AppThemeColors) {
    Text(
        text = "酒友群",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        color = colors.textSecondary,
        fontSize = 12.sp
    )
}
