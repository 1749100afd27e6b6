/*
 * Lets a coroutine hide a Material 3 sheet by invoking this object; the opt-in is needed because
 * SheetState is experimental.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.status.ui

import androidx.compose.material3.SheetState

class SheetHideCoroutine(
    private val sheetState: SheetState
) {
    /**
     * Suspends until the hide finishes, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
