/*
 * Draws the camera shortcut tile for a lazy grid: a rounded, outlined box with an emoji above a
 * small label, which calls onOpenCamera when tapped. Clipping comes before the border and the
 * click handler and uses the same 8 dp shape, so the outline and the press ripple both follow the
 * rounded corners.
 */
package app.status.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** Grid tile 0.75 wide per unit of height, so taller than wide; opens the camera. */
@Composable
fun LazyGridItemScope.PhotoButtonItem(
    colorScheme: AppThemeColors,
    onOpenCamera: () -> Unit
) {
    // 拍照按钮
    Box(
        modifier = Modifier
            .aspectRatio(0.75f)
            .clip(RoundedCornerShape(8.dp))
            .border(1.5.dp, colorScheme.primary.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
            .clickable(onClick = onOpenCamera),
        contentAlignment = Alignment.Center
    ) {
        // contentAlignment centres the column in the box, and the column spaces the emoji and
        // label 4 dp apart.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("📷", fontSize = 28.sp)
            // The label is much smaller than the emoji and drawn in primary at 70% opacity,
            // stronger than the border's 35%.
            Text(
                "拍照",
                fontSize = 10.sp,
                color = colorScheme.primary.copy(alpha = 0.7f)
            )
        }
    }
}
