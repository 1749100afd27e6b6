/*
 * A slider callback that stores the raw float in shared state, then forwards its integer part to
 * parentFrameState, so 3.7 reports 3.
 */
package app.party.ui

import androidx.compose.runtime.MutableFloatState

/**
 * Slider值变更处理器.
 */
class SliderValueChangeHandler(
    private val parentFrameState: (Int) -> Unit,
    private val param: MutableFloatState,
    private val context: Int
) : (Float) -> Unit {

    override fun invoke(p1: Float) {
        param.floatValue = p1
        parentFrameState(p1.toInt())
    }
}
