/*
 * Renders a tinted, fixed-height grid of status chips. The class only stores the items, colors,
 * click callback and filterKey, and invoke passes all four unchanged to StatusGridBuilder, which
 * fills the grid's cells.
 */
package app.status.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class BottomActionGrid(
    private val items: List<StatusChipGridItem>,
    private val colors: AppThemeColors,
    private val onItemClick: (StatusChipGridItem) -> Unit,
    private val filterKey: String,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        LazyVerticalGrid(
            columns = GridCells.Fixed(7),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .background(colors.primary.copy(alpha = 0.04f))
                    .padding(horizontal = 8.dp, vertical = 8.dp),
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            content =
                StatusGridBuilder(
                    items,
                    colors,
                    onItemClick,
                    filterKey,
                ),
        )
    }
}
