/*
 * Turns friend-request actions from a flow into snackbar messages. Accept and reject show a fixed
 * text and then run onDone, RefreshBell runs only onDone, ShowError shows the message it carries,
 * and any other action is ignored.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val onDone: () -> Unit
) : FlowCollector<FriendRequestAction> {
    override suspend fun emit(value: FriendRequestAction) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: FriendRequestAction) {
        when (event) {
            is AcceptSuccess -> {
                // showSnackbar suspends until the snackbar is dismissed, so onDone runs after that
                // and later emissions wait.
                snackbarHostState.showSnackbar("已接受酒友申请")
                onDone()
            }

            is RejectSuccess -> {
                snackbarHostState.showSnackbar("已拒绝酒友申请")
                onDone()
            }

            is RefreshBell -> {
                onDone()
            }

            is ShowError -> {
                // Errors do not call onDone.
                snackbarHostState.showSnackbar(event.message)
            }

            else -> {}
        }
    }
}
