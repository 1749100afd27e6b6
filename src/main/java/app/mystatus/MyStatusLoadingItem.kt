/*
 * Draws the spinner row shown at the end of the grid while more statuses load, as a full-width box
 * that centers a small progress indicator.
 */
package app.mystatus

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class MyStatusLoadingItem(
    private val colors: AppThemeColors
) {
    @Composable
    operator fun invoke(item: LazyStaggeredGridItemScope) {
        // The 16dp padding gives the row height around the 24dp indicator, which is tinted with
        // the theme primary color.
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(24.dp), color = colors.primary)
        }
    }
}
