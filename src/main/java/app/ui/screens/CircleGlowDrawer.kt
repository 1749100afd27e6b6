/*
 * Draw callback that fills a centred circle spanning the area's shorter side with a radial fade
 * from mutedColor to transparent; the start alpha is glowStrength × 0.2, so 0.5 gives 0.1.
 */
package app.ui.screens

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class CircleGlowDrawer(
    private val glowStrength: Float,
) : (DrawScope) -> Unit {
    override fun invoke(it: DrawScope) {
        it.drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    mutedColor.copy(alpha = glowStrength * 0.2f),
                    Color.Transparent,
                ),
            ),
            radius = it.size.minDimension / 2,
        )
    }
}
