/*
 * A text-change callback that stores the input only when its length is at most maxLength.
 */
package app.profile.ui

import androidx.compose.runtime.MutableState

internal class MaxLengthSetter(private val maxLength: Int, private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        if (v.length <= maxLength) state.value = v
    }
}
