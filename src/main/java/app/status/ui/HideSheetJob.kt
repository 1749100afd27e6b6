/*
 * Suspends until the Material 3 bottom sheet finishes hiding; SheetState needs opt-in.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.status.ui

import androidx.compose.material3.SheetState

suspend fun hideSheetJob(sheetState: SheetState) {
    sheetState.hide()
}
