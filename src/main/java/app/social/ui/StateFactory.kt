package app.social.ui

import androidx.compose.runtime.mutableIntStateOf

// Kinds 0..5 are no-op callbacks; any other kind creates an int state starting at 0.
internal class StateFactory(private val kind: Int) : () -> Any {
    /**
     * Each call for other kinds yields a separate int state.
     */
    override fun invoke(): Any = when (kind) {
        0, 1, 2, 3, 4, 5 -> Unit
        else -> mutableIntStateOf(0)
    }
}
