/*
 * Suspends collecting viewModel.requestFlow, passing each value to a SnackbarEventCollector built
 * from the snackbar host state and onComplete.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.social.FriendRequestViewModel

class FriendRequestCollector2(
    private val viewModel: FriendRequestViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val onComplete: () -> Unit
) {
    suspend fun invoke() {
        viewModel.requestFlow.collect(SnackbarEventCollector(snackbarHostState, onComplete))
    }
}
