/*
 * Draws a circular progress indicator: a faint full ring in ringColor at 30% alpha, then, when
 * enabled and progress is positive, an arc in arcColor over the same circle.
 */
package app.chat2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ProgressRingDrawer(
    private val ringColor: Color,
    private val showProgress: Boolean,
    private val progress: Float,
    private val arcColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val strokeWidthPx = with(scope) { 4.dp.toPx() }
        val radius = scope.size.minDimension / 2f

        // Insetting the radius by half the stroke keeps the 4 dp stroke inside the bounds; for
        // example a 48 px box with a 10 px stroke draws at radius 19.
        scope.drawCircle(
            color = ringColor.copy(alpha = 0.3f),
            radius = radius - strokeWidthPx / 2,
            style = Stroke(width = strokeWidthPx)
        )

        if (showProgress && progress > 0f) {
            // Starts at 12 o'clock and sweeps clockwise; progress 0.25 gives a 90 degree arc.
            scope.drawArc(
                color = arcColor,
                startAngle = -90f,
                sweepAngle = progress * 360f,
                useCenter = false,
                topLeft = Offset(scope.center.x - (radius - strokeWidthPx / 2), scope.center.y - (radius - strokeWidthPx / 2)),
                size = Size(2 * radius - strokeWidthPx, 2 * radius - strokeWidthPx),
                style = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)
            )
        }
    }
}
