/*
 * Creates a fresh Compose state holder by kind. Kind 0 gives an int state at 0, kinds 1–3 an empty
 * string and kinds 4 and 5 false. The companion keeps one shared factory per kind.
 */
package app.status.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class StateFactory(val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> mutableIntStateOf(0)
            1, 2, 3 -> mutableStateOf("")
            5 -> mutableStateOf(false)
            4 -> mutableStateOf(false)
            else -> createState()
        }
    }
    companion object {
        val intStateFactory: StateFactory = StateFactory(0)

        val textStateFactory: StateFactory = StateFactory(1)

        val queryStateFactory: StateFactory = StateFactory(2)

        val titleStateFactory: StateFactory = StateFactory(3)

        val flagStateFactory: StateFactory = StateFactory(5)

        val boolStateFactory: StateFactory = StateFactory(4)
    }

    /**
     * From invoke, this is reached only for kinds outside 0–5 and returns false. Its string
     * branches apply only when called directly with kinds 1–3.
     */
    fun createState(): MutableState<*> {
        return when (kind) {
            1 -> mutableStateOf("")
            2 -> mutableStateOf("")
            3 -> mutableStateOf("")
            else -> mutableStateOf(false)
        }
    }
}
