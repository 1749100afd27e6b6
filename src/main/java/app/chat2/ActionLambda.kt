/*
 * Lets one no-argument action serve as a one-parameter callback: invoke casts the incoming value
 * to the type that kind expects (Offset, Boolean, KeyboardActionScope or Number), discards it and
 * runs the action.
 */
package app.chat2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.geometry.Offset

/**
 * Adapts a no-argument action to callbacks with different parameter types, selected by [kind].
 */
class ActionLambda(
    private val kind: Int,
    private val action: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A value of the wrong type throws ClassCastException before the action runs.
        when (kind) {
            0, 1, 8 -> {
                val _offset = value as Offset
                action.invoke()
            }

            2, 3, 6, 7 -> {
                invoke(value as Boolean)
            }

            4, 5 -> {
                val _keyboardActionScope = value as KeyboardActionScope
                action.invoke()
            }

            9 -> {
                (value as Number).toInt()
                action.invoke()
            }

            else -> {
                return action.invoke()
            }
        }
        // Every listed kind returns Unit; only the else branch returns the action's own result.
        return Unit
    }

    operator fun invoke(flag: Boolean) {
        action.invoke()
    }
}
