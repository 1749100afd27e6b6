/*
 * Draws a scanner overlay: the canvas is dimmed with 55% black, a centred square of markerSize is
 * cleared, its corners get L-shaped strokes in lineColor, and a horizontal line moves down the
 * square with progress. progress.value is read while drawing, so a changing State redraws the
 * overlay.
 */
package app.social.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SearchFrameDrawer(
    private val markerSize: Dp,
    private val cornerLength: Dp,
    private val strokeWidth: Dp,
    private val lineColor: Color,
    private val progress: State<Float>
) : Function1<DrawScope, Unit> {
    override fun invoke(
        scope: DrawScope
    ) {
        val w: Float = scope.size.width
        val h: Float = scope.size.height
        val markerPx: Float = with(scope) { markerSize.toPx() }
        // The square is centred: on a 1080 px wide canvas with a 600 px marker, left is 240 and
        // right is 840.
        val left: Float = (w - markerPx) / 2.0f
        val top: Float = (h - markerPx) / 2.0f
        val right: Float = left + markerPx
        val bottom: Float = top + markerPx
        val cornerPx: Float = with(scope) { cornerLength.toPx() }
        val strokePx: Float = with(scope) { strokeWidth.toPx() }
        // The dim layer comes first because the Clear blend mode only erases pixels already
        // painted; the corners are stroked afterwards so the hole does not remove them.
        scope.drawRect(
            color = Color.Companion.Black.copy(alpha = 0.55f),
            topLeft = Offset.Companion.Zero,
            size = scope.size
        )
        // Punch a transparent hole for the scan window
        scope.drawRoundRect(
            color = Color.Companion.Transparent,
            topLeft = Offset(left, top),
            size = Size(markerPx, markerPx),
            cornerRadius = CornerRadius(0.0f, 0.0f),
            blendMode = BlendMode.Companion.Clear
        )
        // Each moveTo starts a separate L, so every corner gets two arms cornerPx long running
        // along its two edges.
        val cornerPath: Path = Path()
        cornerPath.moveTo(left, top + cornerPx)
        cornerPath.lineTo(left, top)
        cornerPath.lineTo(left + cornerPx, top)
        cornerPath.moveTo(right - cornerPx, top)
        cornerPath.lineTo(right, top)
        cornerPath.lineTo(right, top + cornerPx)
        cornerPath.moveTo(right, bottom - cornerPx)
        cornerPath.lineTo(right, bottom)
        cornerPath.lineTo(right - cornerPx, bottom)
        cornerPath.moveTo(left + cornerPx, bottom)
        cornerPath.lineTo(left, bottom)
        cornerPath.lineTo(left, bottom - cornerPx)
        scope.drawPath(
            path = cornerPath,
            color = lineColor,
            style = Stroke(width = strokePx)
        )
        // Progress 0 puts the line on the top edge and 1 on the bottom; with top 300, markerPx 600
        // and progress 0.5, scanY is 600. Values outside 0 to 1 are not clamped.
        val scanY: Float = top + (markerPx * progress.value)
        // The line is inset 20 dp from each side of the square and is 2 dp thick whatever
        // strokeWidth is.
        scope.drawLine(
            color = lineColor,
            start = Offset(with(scope) { 20.dp.toPx() } + left, scanY),
            end = Offset(right - with(scope) { 20.dp.toPx() }, scanY),
            strokeWidth = with(scope) { 2.dp.toPx() }
        )
    }
}
