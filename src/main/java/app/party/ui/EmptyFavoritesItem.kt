/*
 * Renders one full-width lazy-list row. It holds a centered column with a 36 dp bookmark icon, an
 * 8 dp gap and a 14 sp label, and the icon and label share the palette's secondary text color.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 收藏地点为空时的占位项。
 */
@Composable
internal fun LazyItemScope.EmptyFavoritesItem(palette: AppThemeColors) {
    // The 40 dp vertical padding above and below surrounds the content. Center alignment keeps the
    // column in the middle of the full-width row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        // Horizontal centering lines the narrower icon up over the label.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative, so its content description is null and only the label is
            // read aloud.
            Icon(
                imageVector = Icons.Default.Bookmark,
                contentDescription = null,
                tint = palette.textSecondary,
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The label text is written inline. Its sp size follows the user's font scale.
            Text(
                text = "暂无收藏地点",
                color = palette.textSecondary,
                fontSize = 14.sp
            )
        }
    }
}
