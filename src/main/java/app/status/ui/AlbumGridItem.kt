/*
 * Draws a rounded, outlined grid tile with an icon above a small label, and passes taps to dpState
 * only while the number of selected photos in composer is below the cap.
 */
package app.status.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun LazyGridItemScope.AlbumGridItem(sizeState: AppThemeColors, dpState: () -> Unit, composer: State<PublishStatusUiState>) {
    // Width over height is 0.75, so a tile 90dp wide is 120dp tall. Clip and border use the same
    // 8dp shape, so the outline follows the clipped corners. The count is read when the tile is
    // tapped, not when it is drawn.
    Box(
        modifier = Modifier
            .aspectRatio(0.75f)
            .clip(RoundedCornerShape(8.dp))
            .border(1.5.dp, sizeState.primary.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
            // At most 9 photos can be picked (ViewModelActionLambda 15).
            .clickable { if (composer.value.selectedPhotos.size < 9) dpState() },
        contentAlignment = Alignment.Center
    ) {
        // Stacks the icon and the label 4dp apart, centred in the tile.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("\ud83d\uddbc\ufe0f", fontSize = 28.sp)
            Text("\u76f8\u518c", color = sizeState.primary.copy(alpha = 0.7f), fontSize = 10.sp)
        }
    }
}
