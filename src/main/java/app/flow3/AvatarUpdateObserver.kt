/*
 * Observes an avatarUpdated flag in the current back-stack entry's saved state and increments both
 * counters whenever the flag turns true.
 */
package app.flow3

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController

internal suspend fun AvatarUpdateObserver(
    navigator: NavController?,
    avatarFlag: MutableIntState,
    avatarVersion: MutableIntState
) {
    val handle = navigator?.currentBackStackEntry?.savedStateHandle ?: return
    val flow = handle.getStateFlow("avatarUpdated", false)
    flow.collect { updated ->
        if (updated) {
            // Clearing the flag lets a later true emit again.
            handle["avatarUpdated"] = false
            avatarFlag.intValue += 1
            avatarVersion.intValue += 1
        }
    }
}
