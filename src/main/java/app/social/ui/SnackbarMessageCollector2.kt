package app.social.ui

import androidx.compose.material3.SnackbarHostState

import com.alderex.ui.social.FriendListViewModel

import kotlinx.coroutines.flow.collectLatest

public suspend fun snackbarMessageCollector2(viewModel: FriendListViewModel, snackbarHostState: SnackbarHostState) {
    // collectLatest cancels a snackbar still on screen when a newer message arrives, so only the
    // latest stays visible.
    viewModel.events.collectLatest { message ->
        snackbarHostState.showSnackbar(message)
    }
}
