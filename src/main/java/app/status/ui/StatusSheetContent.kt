/*
 * Fills a sheet column with the status's likers and the current user id from the UI state, passing
 * the theme's dominant color and the expanded flag as the darkness hint.
 */
package app.status.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.flow.LazyListContentBuilder
import app.theme.AppThemeColors

/**
 * Content of the status detail modal bottom sheet.
 */
class StatusSheetContent(
    private val sheetData: AppThemeColors,
    private val expanded: Boolean,
    private val selectionState: MutableState<Any?>,
    private val uiState: State<StatusDetailUiState>,
    private val sheetOpen: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val refreshState: MutableState<Any?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The action builder is remembered with selectionState as its only key, so it is rebuilt
        // only when that state object is replaced, and it keeps the other states it was first
        // created with.
        ClinkListSheetContent(
            likers = uiState.value.likers,
            sheetData = sheetData.dominantColor,
            dominantIsDark = expanded,
            currentUserId = uiState.value.currentUserId,
            onAction = remember(selectionState) { LazyListContentBuilder(sheetOpen, loadingState, errorState, selectionState, refreshState, 4) },
        )
    }
}
