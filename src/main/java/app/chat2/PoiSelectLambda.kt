/*
 * A click handler that stores the item as the selected POI. It then sets the selection flag to
 * false when mode is 0 and to null for any other mode.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.PoiSelectionItem

class PoiSelectLambda(
    val item: PoiSelectionItem,
    val selectedState: MutableState<PoiSelectionItem?>,
    val selectionState: MutableState<Boolean?>,
    val mode: Int,
) : Function0<kotlin.Unit> {

    override fun invoke() {
        selectedState.value = item
        if (mode == 0)
            selectionState.value = false
        else
            selectionState.value = null
    }
}
