/*
 * Adapts one of two callback shapes to a no-argument action chosen by mode: mode 0 calls a (Long,
 * String) callback with the stored value and the state cast to String, and any other mode reads a
 * FriendDetailUiState holder at call time and calls a (String, Long, String) callback.
 */
package app.party.ui

import androidx.compose.runtime.State
import app.social.ui.FriendDetailUiState

private class RetryClickAction(
    private val mode: Int,
    private val value: Long,
    private val callback: Function<*>,
    private val state: Any,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> (callback as (Long, String) -> Unit).invoke(value, state as String)
            else -> {
                val friendUiState = (state as State<FriendDetailUiState>).value
                val convId = friendUiState.conversationId
                val peerNick = friendUiState.userInfo?.nickname ?: ""
                // Nothing is called while conversationId is null; a missing user info or nickname
                // passes an empty nickname.
                convId?.let { (callback as (String, Long, String) -> Unit).invoke(it, value, peerNick) }
            }
        }
    }
}
