package app.status.ui

import androidx.compose.runtime.Composable

/**
 * Passes every argument unchanged, in the same order, to ClinkListSheetContent.
 */
@Composable
fun DrinkingStatusCardContent(
    items: List<*>,
    primaryValue: Long,
    enabled: Boolean,
    secondaryValue: Long,
    onItemClick: (Any?) -> Unit,
) {
    ClinkListSheetContent(items, primaryValue, enabled, secondaryValue, onItemClick)
}
