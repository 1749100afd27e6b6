/*
 * Covers the canvas in half-opacity black except for a circle centred horizontally and 40% of the
 * way down, then strokes that circle 3 dp wide in the given color. The circle's radius follows
 * only the width.
 */
package app.avatar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Dims everything outside an oval cutout and outlines the oval in the given color
class CutoutOverlayDrawer(private val color: Color) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val w = scope.size.width
        val h = scope.size.height
        val cx = w / 2f
        val cy = h * 0.4f
        // For a 1000 x 2000 px area, the circle centres at (500, 800) with radius 380, so it spans
        // x 120 to 880 and y 420 to 1180.
        val radius = w * 0.38f

        // Path with evenOdd fillType = rectangle with inner oval hole
        val path = Path()
        path.addRect(Rect(0f, 0f, w, h))
        path.addOval(Rect(cx - radius, cy - radius, cx + radius, cy + radius))
        path.fillType = PathFillType.EvenOdd

        scope.drawPath(
            path = path,
            color = Color.Black.copy(alpha = 0.5f),
            alpha = 1f
        )

        // This is drawn after the dimming path, so the outline sits at full strength on top of the
        // darkened area.
        scope.drawOval(
            color = color,
            topLeft = Offset(cx - radius, cy - radius),
            size = Size(radius * 2f, radius * 2f),
            alpha = 1f,
            style = Stroke(width = with(scope) { 3.dp.toPx() })
        )
    }
}
