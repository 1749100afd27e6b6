/*
 * Acts as a (Density) -> IntOffset function that ignores the density, so the pixel offset never
 * scales with screen density.
 */
package app.status.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/** 返回固定像素偏移量的 lambda。 */
internal class DensityOffsetLambda(
    private val offsetX: Int,
    private val offsetY: Int,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(offsetX, offsetY)
}
