package app.chat2

import com.alderex.data.remote.model.FriendInfo

// Stores the given friend in the state; both variants behave the same.
internal class SetFriendStateLambda(
    private val friend: FriendInfo,
    private val state: androidx.compose.runtime.MutableState<FriendInfo?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Both branches assign the same value, so kind never changes the outcome.
        if (kind == 0) {
            state.value = friend
        } else {
            state.value = friend
        }
    }
}
