/*
 * A factory whose kind picks what invoke returns: Unit for 0, a new MutableState for 1 to 3, and
 * true for any other kind. The companion holds one shared instance per kind. Each call for kinds 1
 * to 3 creates a fresh state; for example, stringStateFactory() yields a state holding "".
 */
package app.profile.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class StateFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> Unit
            1, 2, 3 -> createState()
            else -> true
        }
    }

    /**
     * Kinds 1 and 3 both give mutableStateOf(false), with kind 3 reaching it through else. invoke
     * calls this only for kinds 1 to 3.
     */
    private fun createState(): MutableState<*> {
        return when (kind) {
            1 -> mutableStateOf(false)
            2 -> mutableStateOf("")
            else -> mutableStateOf(false)
        }
    }

    companion object {
        val unitInstance = StateFactory(0)
        val booleanStateFactory = StateFactory(1)
        val stringStateFactory = StateFactory(2)
        val flagStateFactory = StateFactory(3)
        val trueProvider = StateFactory(4)
    }
}
