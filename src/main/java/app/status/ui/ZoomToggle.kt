/*
 * Each call switches the zoom level between 1 and 2 and resets the stored press offset to zero.
 */
package app.status.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class ZoomToggle(private val zoomLevel: MutableFloatState, private val pressOffset: MutableState<Offset>) : Function1<Offset, Unit> {

    override operator fun invoke(it: Offset) {
        // A level above 1, such as 1.5, goes back to 1. Otherwise it becomes 2.
        zoomLevel.floatValue = if (zoomLevel.floatValue > 1.0f) 1.0f else 2.0f
        pressOffset.value = Offset.Zero
    }
}
