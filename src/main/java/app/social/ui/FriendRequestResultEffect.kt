/*
 * Turns one ActionEvent from the add-friend flow into UI feedback: a snackbar for success or
 * error, or the real-name dialog via the shared MutableState.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

suspend fun FriendRequestResultEffect(
    event: ActionEvent,
    snackbarHostState: SnackbarHostState,
    onResult: (Boolean, Boolean) -> Unit,
    showDialog: MutableState<Boolean>
) {
    when (event) {
        is AddSuccessState -> {
            // friendAdded takes priority over level; if it is false, a level of 2 or more selects
            // the awaiting-confirmation message, and otherwise the plain sent message is used.
            val message = when {
                event.friendAdded -> "已添加为酒友"
                event.level > 1 -> "酒友申请已发送，等待对方确认"
                else -> "酒友申请已发送"
            }
            snackbarHostState.showSnackbar(message)
            // Runs only after showSnackbar returns; the two flags are (added, pending), so exactly
            // one of them is true.
            onResult(event.friendAdded, !event.friendAdded)
        }
        is ShowErrorMessageEvent -> {
            snackbarHostState.showSnackbar(event.message)
        }
        is NeedRealNameAuthEvent -> {
            showDialog.value = true
        }
    }
}
