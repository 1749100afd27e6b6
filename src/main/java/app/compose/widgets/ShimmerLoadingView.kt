/*
 * Draws itemCount placeholder list rows. Each row is a 44dp circle and two rounded bars, all
 * filled with one colour. One infinite transition animates that colour's alpha. alpha.value is
 * read in the composable body, so each animation frame recomposes the function and all rows pulse
 * in step.
 */
package app.compose.widgets

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors

/** Loading placeholder: [itemCount] grey rows (avatar and two lines) whose alpha pulses. */
@Composable
fun ShimmerLoadingView(itemCount: Int = 6, modifier: Modifier = Modifier) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Alpha runs from 0.4 to 1 over 800ms and back again with Reverse, so one full pulse takes
    // 1600ms.
    val alpha = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmerAlpha",
    )
    // copy(alpha) replaces the divider colour's own alpha, so its opacity follows the animation
    // from 40% to fully opaque.
    val block = colors.divider.copy(alpha = alpha.value)
    Column(modifier = modifier.fillMaxWidth()) {
        // A count of zero or below draws no rows at all.
        repeat(itemCount) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                // The clip comes before background, so the fill is painted only inside the circle.
                Spacer(Modifier.size(44.dp).clip(CircleShape).background(block))
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the bars the width left after the 44dp avatar and 12dp gap. On
                // a 360dp screen the row is 328dp after padding, leaving 272dp, so the bars are
                // 136dp and about 217.6dp wide.
                Column(Modifier.weight(1f)) {
                    Spacer(Modifier.fillMaxWidth(0.5f).height(14.dp).clip(RoundedCornerShape(4.dp)).background(block))
                    Spacer(Modifier.height(8.dp))
                    Spacer(Modifier.fillMaxWidth(0.8f).height(12.dp).clip(RoundedCornerShape(4.dp)).background(block))
                }
            }
        }
    }
}
