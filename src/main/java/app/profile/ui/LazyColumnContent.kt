package app.profile.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.notification.CountHeader
import app.theme.AppThemeColors

/**
 * Builds the list in a fixed order: header, selection row, subtitle, one row per viewer, optional
 * footer, then the spacer as the last item.
 */
class LazyColumnContent(
    val selectedIndex: Int,
    val rowCount: Int,
    val title: String,
    val onClick: () -> Unit,
    val stateHolder: State<ProfileViewerUiState>,
    val listModel: AppThemeColors,
    val subtitle: String,
    val expandedState: MutableState<Boolean>,
    val filterState: MutableState<Boolean>,
    val sortState: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            CountHeader(rowCount, title)
        }
        scope.item {
            SelectionRow(selectedIndex, onClick, stateHolder)
        }
        scope.item {
            SubtitleRow(listModel, subtitle)
        }
        val viewers = stateHolder.value.viewers
        // Rows are keyed by viewer id so their state follows them when the list reorders. Two
        // viewers with the same id make the list throw.
        scope.items(
            items = viewers,
            key = { viewer -> viewer.id },
        ) { viewer ->
            ViewerRow(viewer, selectedIndex, expandedState, filterState, listModel, sortState, stateHolder)
        }
        // Footer actions are only shown for indexes 1 and 2
        if (selectedIndex in 1..2) {
            scope.item {
                ListFooterActions(selectedIndex, onClick, listModel, stateHolder)
            }
        }
        scope.item {
            ListBottomSpacer()
        }
    }
}
