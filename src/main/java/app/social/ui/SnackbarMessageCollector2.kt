/*
 * Shows every non-null message from the friend list view model as a snackbar.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState

import com.alderex.ui.social.FriendListViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

public suspend fun snackbarMessageCollector2(viewModel: FriendListViewModel, snackbarHostState: SnackbarHostState) {
    // With collectLatest, a newer message cancels the snackbar still on screen instead of waiting
    // for it to close.
    viewModel.snackbarMessages.filterNotNull().collectLatest { message ->
        snackbarHostState.showSnackbar(message)
    }
}
