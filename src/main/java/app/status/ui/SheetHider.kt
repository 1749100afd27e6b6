/*
 * Wraps a Material 3 SheetState so that callers can hide the sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.status.ui

import androidx.compose.material3.SheetState

class SheetHider(private val sheetState: SheetState) {
    suspend fun hide() {
        sheetState.hide()
    }
}
