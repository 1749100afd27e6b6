/*
 * Draws the fixed label for the friends tab as one lazy-list item, in the theme's secondary text
 * colour.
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
 * 好友 Tab 标签项
 */
@Composable
internal fun LazyItemScope.FriendTabLabelItem(
    colors: app.theme.AppThemeColors,
) {
    // Only the colour comes from the caller, while the text, 12sp size and padding are constant.
    Text(
        text = "酒友",
        fontSize = 12.sp,
        color = colors.textSecondary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
    )
}
