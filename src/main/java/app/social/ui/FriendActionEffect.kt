/*
 * Maps friend-action UI events to screen feedback. Success and error events show a snackbar, and
 * the real-name-auth event sets sentState to true.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/**
 * \u53c2\u4e0e friend_action events \u4e8b\u4ef6\u5904\u7406\u6d41\u7a0b\u7684\u5904\u7406\u3002
 */
internal class FriendActionEffect(
    private val snackbarHostState: SnackbarHostState,
    private val sentState: MutableState<Boolean>
) {
    suspend fun handle(event: UiAction) {
        when (event) {
            is SendSuccessState -> {
                // showSnackbar suspends until the message is dismissed, so handle returns only
                // after that.
                snackbarHostState.showSnackbar("\u9152\u53cb\u7533\u8bf7\u5df2\u53d1\u9001")
            }
            is ShowErrorEvent -> {
                snackbarHostState.showSnackbar(event.message)
            }
            is NeedRealNameAuthState -> {
                sentState.value = true
            }
        }
    }
}
