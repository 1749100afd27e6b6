/*
 * Holds a QuickPartyUiState and seven callbacks so that QuickPartyFormContent can be called again
 * with the same values.
 */
package app.party.ui

import androidx.compose.runtime.Composable

/** 重组时以相同参数重新调用 [QuickPartyFormContent]。 */
internal class VenuePickerScreenRecomposer(
    val uiState: QuickPartyUiState,
    val onBack: (String) -> Unit,
    val onSelect: (String) -> Unit,
    val onRefresh: () -> Unit,
    val onSearch: (Long) -> Unit,
    val onRetry: (Int) -> Unit,
    val onDismiss: () -> Unit,
    val `$changed`: Int,
) {
    @Composable
    operator fun invoke() {
        // Passes uiState and the callbacks in constructor order.
        QuickPartyFormContent(
            uiState,
            onBack,
            onSelect,
            onRefresh,
            onSearch,
            onRetry,
            onDismiss,
        )
    }
}
