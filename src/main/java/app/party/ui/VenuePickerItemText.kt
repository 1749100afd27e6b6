/*
 * Shows one venue option at 14sp, in bold when the shared selected index equals this item's index.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 场地选择器子项文案，选中项加粗显示。
 *
 * @param text 场地子项文案。
 * @param index 当前场地子项下标。
 * @param selectedState 当前选中的场地子项下标。
 */
@Composable
internal fun VenuePickerItemText(
    text: String,
    index: Int,
    selectedState: MutableIntState
) {
    // Reading intValue during composition subscribes this item to the state, so changing the
    // selection recomposes the items and moves the bold weight.
    Text(
        text = text,
        fontSize = 14.sp,
        fontWeight = if (selectedState.intValue == index) {
            FontWeight.Bold
        } else {
            FontWeight.Normal
        }
    )
}
