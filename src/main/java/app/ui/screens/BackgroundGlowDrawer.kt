/*
 * Paints three soft radial glows as a screen background. Each circle is filled with a radial
 * gradient whose center and radius equal the circle's own, so the color fades to fully transparent
 * exactly at its edge. The first two glows sit partly off the canvas at opposite corners and grow
 * with scale, while the third keeps a fixed size.
 */
package app.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

class BackgroundGlowDrawer(
    val scale: Float
) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // size.width * 0f is zero, so this glow centers at (-60dp, -40dp), above and left of
            // the canvas. With scale 1, its 140dp radius reaches into the top-left area.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(Color(1498420368), Color.Transparent),
                    center = Offset((size.width * 0f) - Dp(60f).toPx(), -Dp(40f).toPx()),
                    radius = Dp(140f).toPx() * scale
                ),
                radius = Dp(140f).toPx() * scale,
                center = Offset(size.width * 0f - Dp(60f).toPx(), -Dp(40f).toPx())
            )
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(Color(1292511352), Color.Transparent),
                    center = Offset((size.width + Dp(50f).toPx()), (size.height - Dp(80f).toPx())),
                    radius = Dp(100f).toPx() * scale
                ),
                radius = Dp(100f).toPx() * scale,
                center = Offset(size.width + Dp(50f).toPx(), size.height - Dp(80f).toPx())
            )
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(Color(867457546), Color.Transparent),
                    center = Offset(size.width / 2f, size.height * 0.35f),
                    radius = Dp(80f).toPx()
                ),
                radius = Dp(80f).toPx(),
                center = Offset(size.width / 2f, size.height * 0.35f)
            )
        }
    }
}
