/*
 * Adds a profile list's items to the LazyListScope it is invoked with: a count header, the profile
 * item, a subtitle row, one row per viewer, an optional footer and a closing spacer. The same
 * selectedIndex, listModel and stateHolder feed several of these items, so the items stay in step
 * with each other.
 */
package app.profile.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.theme.AppThemeColors
import com.alderex.data.remote.model.ProfileViewerVO

class LazyColumnContent(
    val selectedIndex: Int,
    val rowCount: Int,
    val title: String,
    val onClick: () -> Unit,
    val stateHolder: State<ProfileViewerUiState>,
    val listModel: AppThemeColors,
    val subtitle: String,
    val expandedState: MutableState<String>,
    val filterState: MutableState<Boolean>,
    val sortState: MutableState<ProfileViewerVO?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            CountHeader(rowCount, title)
        }
        scope.item {
            with(ProfileViewerItem(selectedIndex, onClick, stateHolder)) { invoke() }
        }
        scope.item {
            SubtitleRow(listModel, subtitle)
        }
        // Viewers come from the state's current value each time the list content is built.
        val viewers = stateHolder.value.viewers
        // Rows are keyed by userId, which must be unique, because Compose rejects repeated keys.
        scope.items(
            items = viewers,
            key = { viewer -> viewer.userId },
        ) { viewer ->
            ViewerRow(viewer, selectedIndex, expandedState, filterState, listModel, sortState, stateHolder)
        }
        // Footer actions are only shown for indexes 1 and 2
        if (selectedIndex in 1..2) {
            scope.item {
                with(ProfileListItemContent(selectedIndex, onClick, listModel, stateHolder)) { invoke() }
            }
        }
        scope.item(content = ProfileViewerSpacerLambda.content)
    }
}
