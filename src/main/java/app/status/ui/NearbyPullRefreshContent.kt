/*
 * Chooses what the nearby-users area shows from one UI state: a loading spinner, an empty view, an
 * error with retry, or the scrolling user list. Every branch reads the state holder's current
 * value, so the area recomposes whenever the view model updates it. The view model supplies the
 * refresh, detail, follow and load-more actions that the error view and list call back into.
 */
package app.status.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.party.ui.ErrorState
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.ui.status.NearbyViewModel

/**
 * 附近下拉刷新内容
 */
@Composable
internal fun BoxScope.NearbyPullRefreshContent(
    listState: LazyListState,
    uiState: androidx.compose.runtime.State<NearbyUiState>,
    viewModel: NearbyViewModel,
) {
    // Branches are tried in order, and the first three apply only while the user list is empty.
    // Once any users exist, the list stays on screen even if another load is running or an error
    // is set.
    when {
        uiState.value.isLoading && uiState.value.users.isEmpty() -> {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                    Spacer(Modifier.height(16.dp))
                    // While the location is still being fetched, the text shows the location
                    // message instead of the generic loading string.
                    Text(
                        text = if (uiState.value.isUpdatingLocation) stringResource(R.string.nearby_getting_location) else stringResource(R.string.loading),
                        color = LocalThemeColors.current.textSecondary
                    )
                }
            }
        }

        (!uiState.value.isLoading && uiState.value.users.isEmpty() && uiState.value.error == null) -> {
            // This branch is reached only when loading has finished with no users and no error.
            EmptyNearbyState()
        }

        (uiState.value.error != null && uiState.value.users.isEmpty()) -> {
            // The elvis fallback is needed because each read of the state value is separate, so
            // the compiler cannot smart-cast error to non-null. Retry starts a full refresh.
            ErrorState(
                message = uiState.value.error ?: "加载失败",
                onRetry = viewModel::refresh
            )
        }

        else -> {
            // The caller owns the list state, so the scroll position is kept across recompositions
            // of this branch.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
            ) {
                // Passes the paging flags and the view model callbacks through to the shared user
                // list content.
                nearbyUsersContent(
                    users = uiState.value.users,
                    hasMore = uiState.value.hasMore,
                    isLoadingMore = uiState.value.isLoadingMore,
                    onUserClick = viewModel::showUserDetail,
                    onFollowClick = viewModel::toggleFollow,
                    onLoadMore = viewModel::loadMore
                )
            }
        }
    }
}
