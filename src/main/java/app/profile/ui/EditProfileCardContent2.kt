/*
 * Shows two profile form rows, preferred drink types and self-rated drinking amount, each with an
 * edit icon. Both value texts are derived from the passed MutableStates, and each row's onReset
 * sets its own selection flag to true.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.theme.AppThemeColors
import app.profile.ui.drinkLevels as DrinkLevels
import app.profile.ui.drinkTypes as DrinkTypes

@Composable
internal fun ColumnScope.EditProfileCardContent2(
    colors: AppThemeColors,
    drinkingIds: MutableState<List<String>>,
    drinkingSelection: MutableState<Boolean>,
    wineAmount: MutableState<Int?>,
    wineSelection: MutableState<Boolean>
) {
    Column {
        // takeIf turns an empty list into null, which shows 未设置. Otherwise labels are joined in
        // DrinkTypes order, not selection order. For example, ids ["b","a"] with DrinkTypes
        // [(L1,"a"),(L2,"b")] give "L1 · L2". Ids with no match are skipped, so if none match the
        // row shows no label while isEmpty stays false.
        formItem(
            label      = "偏好酒类",
            value      = drinkingIds.value.takeIf { it.isNotEmpty() }
                .let { ids ->
                    if (ids.isNullOrEmpty()) "未设置"
                    else DrinkTypes.filter { (_, id) -> id in ids }
                        .joinToString(" · ") { (label, _) -> label }
                },
            isEmpty    = drinkingIds.value.isEmpty(),
            editContent = {
                Icon(Icons.Default.Edit, contentDescription = null, tint = colors.primary)
            },
            onReset = { drinkingSelection.value = true },
            colors  = colors
        )
        formDivider(colors = colors)
        // A wineAmount that matches no DrinkLevels entry shows 未设置, but isEmpty stays false. Both
        // rows open their picker, which writes drinkingIds or wineAmount.
        formItem(
            label      = "酒量自评",
            value      = DrinkLevels.firstOrNull { (v, _) -> v == wineAmount.value }
                ?.second ?: "未设置",
            isEmpty    = wineAmount.value == null,
            editContent = {
                Icon(Icons.Default.Edit, contentDescription = null, tint = colors.primary)
            },
            onReset = { wineSelection.value = true },
            colors  = colors
        )
    }
}
