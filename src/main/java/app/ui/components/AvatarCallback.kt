/*
 * Routes one Any? callback by callbackKind: painter load state, text capped at 2000 characters, or
 * a String or number, each updating the shared state before calling onChange.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.status.ui.setBooleanState
import coil.compose.AsyncImagePainter

private class AvatarCallback(
    private val callbackKind: Int,
    private val onChange: ((Any?) -> Unit)?,
    private val state: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        if (callbackKind == 0) {
            val img = message as AsyncImagePainter.State
            state.value = img
            onChange?.invoke(img is AsyncImagePainter.State.Loading)
        } else if (callbackKind == 1) {
            val value = message as TextFieldValue
            // Longer edits are dropped, leaving both state and onChange untouched.
            if (value.text.length <= 2000) {
                state.value = value
                onChange!!.invoke(value.text)
            }
        } else if (callbackKind == 2) {
            // Kinds 2 and above reach the typed overloads below, and a Double such as 3.9 becomes
            // 3L.
            invoke(message as String)
        } else {
            invoke((message as Number).toLong())
        }
    }

    operator fun invoke(text: String) {
        state.value = false
        onChange!!.invoke(text)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(value: Long) {
        setBooleanState(state as MutableState<Boolean>, false)
        onChange?.invoke(value)
    }
}
