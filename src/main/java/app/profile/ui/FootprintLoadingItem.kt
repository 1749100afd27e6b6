/*
 * Shows a small centered spinner in the theme's primary color as a full-width lazy list item.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class FootprintLoadingItem(private val colors: AppThemeColors) {
    /**
     * As a member extension on LazyItemScope, this is called only with an instance of this class
     * in scope and a LazyItemScope receiver, as in an item block.
     */
    @Composable
    fun LazyItemScope.invoke() {
        // The 16dp padding around the 24dp indicator makes a row at least 56dp tall.
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = colors.primary
            )
        }
    }
}
