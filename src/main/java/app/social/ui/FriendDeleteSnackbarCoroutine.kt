/*
 * Shows a snackbar for social events. FriendDeleted gets fixed text, ShowMessage gets its own
 * message, and any other event is ignored.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState

internal object FriendDeleteSnackbarCoroutine {

    /**
     * The call suspends while the snackbar is shown, so the caller's coroutine waits until it is
     * dismissed.
     */
    suspend operator fun invoke(snackbarHostState: SnackbarHostState, event: SocialEvent) {
        if (event is FriendDeleted) {
            snackbarHostState.showSnackbar("\u9152\u53cb\u5df2\u5220\u9664")
        } else if (event is ShowMessage) {
            snackbarHostState.showSnackbar(event.message)
        }
    }
}
