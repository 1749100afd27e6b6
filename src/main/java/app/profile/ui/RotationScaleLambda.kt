/*
 * Applies a numeric state to a graphics layer, as Z rotation in mode 0 or as equal X and Y scale
 * in any other mode.
 */
package app.profile.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/* graphicsLayer block: rotation (mode 0) or uniform scale (other modes) */
internal class RotationScaleLambda(
    private val valueState: androidx.compose.runtime.State<Number>,
    private val mode: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        when (mode) {
            // Any Number state works here because the value is read through toFloat.
            0 -> scope.rotationZ = valueState.value.toFloat()
            else -> { scope.scaleX = valueState.value.toFloat(); scope.scaleY = valueState.value.toFloat() }
        }
    }
}
