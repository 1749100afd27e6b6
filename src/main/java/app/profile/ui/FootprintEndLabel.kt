/*
 * Shows a fixed end-of-list note as a lazy list item, centered in a full-width box with 16dp
 * padding on all sides.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun LazyItemScope.FootprintEndLabel(state: AppThemeColors) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The secondary text color at 0.6 alpha makes this note fainter than other secondary text
        // in the theme.
        Text(
            text = "已显示全部足迹",
            style = MaterialTheme.typography.bodySmall,
            color = state.textSecondary.copy(alpha = 0.6f)
        )
    }
}
