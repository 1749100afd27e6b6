package app.flow3

import androidx.compose.runtime.MutableIntState
import app.lambdas.AppNavigator

internal suspend fun FriendAddedObserver(
    navigator: AppNavigator?,
    friendRevision: MutableIntState
) {
    // With no navigator or current entry, this returns at once.
    val handle = navigator?.currentEntry()?.savedStateHandle() ?: return
    val flow = handle.getStateFlow("friendAdded", false)
    flow.collect { added ->
        if (added) {
            // Reset first, so a later true emits again. StateFlow drops repeated equal values.
            handle["friendAdded"] = false
            friendRevision.intValue += 1
        }
    }
}
