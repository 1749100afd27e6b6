/*
 * Reads a Compose State as either a filtered back-stack list or a progress Float, depending on
 * kind. Kind 1 takes uploadProgress from an AvatarUiState, and any other kind except 0 converts a
 * numeric value to Float.
 */
package app.composables

import androidx.compose.runtime.State
import app.avatar.AvatarUiState
import androidx.navigation.NavBackStackEntry

class DestinationListLambda(private val state: State<*>, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Kind 0 keeps only entries whose navigator name is exactly "composable".
        0 -> (state.value as List<NavBackStackEntry>).filter {
            it.destination.navigatorName == "composable"
        }
        else -> progress()
    }

    fun progress(): Float = when (kind) {
        1 -> (state.value as AvatarUiState).uploadProgress
        else -> (state.value as Number).toFloat()
    }
}
