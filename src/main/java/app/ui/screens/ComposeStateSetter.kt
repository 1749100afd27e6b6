/*
 * Turns a one-argument callback into a write to a single MutableState, with kind deciding how the
 * argument is cast and changed before it is stored. Image-loading states go on to
 * onImageStateChanged and text goes on to onTextChanged, and both branch on kind again. Kinds 6
 * and 7 are the only ones that return something other than Unit: they return an effect built
 * around the same state.
 */
package app.ui.screens

import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.IntSize
import app.avatar.FaceState
import app.chat2.RecorderDisposableEffect
import app.profile.ui.drinkTypes
import coil.compose.AsyncImagePainter
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture

// One callback class shared by many screens; `kind` picks the state update it performs.
class ComposeStateSetter(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Any? {

    /**
     * The argument must have the type that kind expects, or the cast throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val booleanValue = arg as Boolean
                val brush = backgroundBrush
                state.value = booleanValue
            }
            1 -> state.value = arg as Boolean
            2 -> state.value = arg as ImageCapture
            3 -> state.value = arg as FaceState
            4, 5, 8, 10 -> onImageStateChanged(arg as AsyncImagePainter.State)
            6 -> {
                val scope = arg as DisposableEffectScope
                return RecorderDisposableEffect(0, state)
            }
            7 -> {
                val scope = arg as DisposableEffectScope
                return RecorderDisposableEffect(1, state)
            }
            9, 11, 13, 14, 16, 18, 19, 20, 23, 28 -> onTextChanged(arg as String)
            // Only the pixel width is stored, so an IntSize of 320 by 48 writes 320.
            12 -> state.value = (arg as IntSize).width
            // Whatever number arrives, the state ends up false.
            15, 24 -> {
                (arg as Number).toFloat()
                state.value = false
            }
            17 -> {
                val intValue = (arg as Number).toInt()
                val drinks = drinkTypes
                state.value = intValue
            }
            21 -> state.value = arg as Camera
            // Only the focus flag is kept, not the whole FocusState.
            22 -> state.value = (arg as FocusState).isFocused
            25, 27 -> state.value = arg as ConversationEntity
            26 -> state.value = arg as FriendInfo
            else -> onTextChanged(arg as String)
        }
        return Unit
    }

    fun onImageStateChanged(imageState: AsyncImagePainter.State) {
        when (kind) {
            // Any state that is not an error, including loading and success, resets the flag to
            // false.
            4, 5 -> state.value = imageState is AsyncImagePainter.State.Error
            // Kind 8 latches. An error sets true, and later states that are not errors leave it
            // true.
            8 -> if (imageState is AsyncImagePainter.State.Error) state.value = true
            else -> {
                // The whole state is stored so the caller can tell loading, success and error
                // apart. Errors are also logged with the throwable's message.
                state.value = imageState
                if (imageState is AsyncImagePainter.State.Error) {
                    Log.e("LocationPreviewScreen", "\u9759\u6001\u5730\u56fe\u964d\u7ea7\u4e5f\u5931\u8d25: " + imageState.result.throwable.message)
                }
            }
        }
    }

    // Some fields only accept the new text while it stays within their length limit.
    fun onTextChanged(s: String) {
        // An edit past the limit is dropped and the previous text stays. For example, typing a
        // seventh character into kind 19 keeps the six-character value.
        when (kind) {
            9, 11, 13, 14, 16, 18 -> state.value = s
            19 -> if (s.length <= 6) state.value = s
            20 -> if (s.length <= 10) state.value = s
            23 -> if (s.length <= 100) state.value = s
            28 -> if (s.length <= 200) state.value = s
            else -> if (s.length <= 500) state.value = s
        }
    }
}
