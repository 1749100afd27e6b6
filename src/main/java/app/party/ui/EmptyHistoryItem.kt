/*
 * Draws the empty-state row for a lazy list: a history icon above a hard-coded message, both in
 * the theme's secondary text colour, centred in a full-width box.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers

@Composable
public fun LazyItemScope.EmptyHistoryItem(colors: AppThemeColors) {
    // Full width plus Center alignment centres the column horizontally, and the 40dp vertical
    // padding gives the row its height.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and the text below carries the meaning.
            Icon(Icons.Default.History, null, Modifier.size(36.dp), tint = colors.textSecondary)
            ComposeHelpers.spacer(8, Modifier)
            Text("暂无历史记录", color = colors.textSecondary, fontSize = 14.sp)
        }
    }
}
