/*
 * Wraps the invitation list in a pull-to-refresh container that fills the area inside the given
 * padding. A pull calls the view model's loadInvitations. PartyInvitationContent draws the list
 * itself with the same state, list state, colors and view model.
 */
package app.party.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alderex.ui.party.PartyInvitationViewModel
import app.party.ui.PartyInvitationUiState
import app.theme.AppThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InvitationListContent(
    paddingValues: PaddingValues,
    state: State<PartyInvitationUiState>,
    viewModel: PartyInvitationViewModel,
    listState: LazyListState,
    colors: AppThemeColors
) {
    // This reads state.value, so the composable recomposes when isRefreshing changes, and the
    // spinner shows only while that flag is true.
    PullToRefreshBox(
        isRefreshing = state.value.isRefreshing,
        onRefresh = { viewModel.loadInvitations() },
        modifier = Modifier.fillMaxSize().padding(paddingValues)
    ) {
        PartyInvitationContent(
            listState = listState,
            uiState = state,
            theme = colors,
            viewModel = viewModel
        )
    }
}
