/*
 * Builds the profile pickers for drinking tolerance, drink preferences and free text. Each picker
 * seeds remembered state from its argument and passes that state to a content composable, which
 * reports the choice through onConfirm. Any dismissal goes to onDismiss, and the option lists pair
 * the labels shown with the values stored.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.profile.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.screens.AppBarSlot

/**
 * The first item of each pair is the emoji label that is shown, and the second is the plain name
 * kept as the selected value.
 */
val drinkOptions: List<Pair<String, String>> = listOf(
    Pair("🍺 啤酒" , "啤酒"),
    Pair("🍷 葡萄酒", "葡萄酒"),
    Pair("🥃 白酒"   , "白酒"),
    Pair("🥂 威士忌", "威士忌"),
    Pair("🍸 鸡尾酒", "鸡尾酒"),
    Pair("🍶 清酒"   , "清酒"),
    Pair("🍹 其他"   , "其他"),
)

/**
 * Levels run from 1 to 5; the Int is the value that is confirmed and the string is its label.
 */
val toleranceOptions: List<Pair<Int, String>> = listOf(
    Pair(1, "🚫 滴酒不沾"),
    Pair(2, "🍃 浅尝辄止 (1-2杯)"),
    Pair(3, "🍻 小酌怡情 (2-3杯)"),
    Pair(4, "🍺 适量饮酒 (3-4杯)"),
    Pair(5, "🍶 酒量较好 (请适量)"),
)

@Composable
fun AlcoholToleranceBottomSheet(level: Int?, onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    val theme = LocalThemeColors.current
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // remember has no key, so level is read only on first composition; a later change to level
    // does not reset the selection.
    val selectedLevel = remember { mutableStateOf(level) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = theme.surface,
    ) {
        AlcoholToleranceSheetContent(selectedLevel, theme, onConfirm)
    }
}

@Composable
fun DrinkPreferenceBottomSheet(selectedDrinks: List<String>, onConfirm: (List<String>) -> Unit, onDismiss: () -> Unit) {
    val theme = LocalThemeColors.current
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // The caller's list is copied, so the sheet works on its own list; like the tolerance state,
    // it is seeded only once.
    val selectedPreferences = remember { mutableStateOf<List<String>>(selectedDrinks.toMutableList()) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = theme.surface,
    ) {
        DrinkPreferenceSheetContent(theme, onConfirm, selectedPreferences)
    }
}

@Composable
fun TextEditDialog(title: String, initialValue: String, maxLength: Int, placeholder: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    val theme = LocalThemeColors.current
    val textState = remember { mutableStateOf(initialValue) }
    // Short limits get a one-line field: a maxLength of 20 is single line, and 21 wraps.
    val singleLine = maxLength <= 20

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = { onConfirm(textState.value) }, enabled = textState.value.trim().isNotEmpty()) { ConfirmButtonLambda(theme)(this) }
        },
        dismissButton = AppBarSlot(onDismiss, theme, 27),
        title = { TextEditContent(theme, title) },
        text = { TextEditFieldContent(singleLine, theme, maxLength, textState, placeholder) },
        containerColor = theme.surface,
        titleContentColor = theme.textPrimary,
    )
}
