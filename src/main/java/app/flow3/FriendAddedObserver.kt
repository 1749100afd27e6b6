/*
 * Observes a friendAdded flag in the current back-stack entry's saved state and increments the
 * revision counter whenever the flag becomes true.
 */
package app.flow3

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController

internal suspend fun FriendAddedObserver(
    navigator: NavController?,
    friendRevision: MutableIntState
) {
    // Returns at once when there is no navigator or entry.
    val handle = navigator?.currentBackStackEntry?.savedStateHandle ?: return
    val flow = handle.getStateFlow("friendAdded", false)
    flow.collect { added ->
        if (added) {
            handle["friendAdded"] = false
            friendRevision.intValue += 1
        }
    }
}
