/*
 * Shares one callback class across screens, with kind choosing the behavior. invoke(Any?) casts
 * its argument to the type that kind expects. It handles kinds 0, 1 and 11 itself, sends lists to
 * invoke(List) and strings to onMessage, and treats any unlisted kind as a TextLayoutResult. Each
 * path writes both states.
 */
package app.chat2

import android.util.Log
import android.widget.VideoView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import app.party.ui.setBoolValue
import app.profile.ui.drinkTypes
import com.alderex.data.local.entity.ConversationEntity

class StateUpdateLambda(
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Handles error strings. Kinds 3, 4, 6, 8 and 10 clear the primary flag and store the message,
     * and 3, 4 and 10 also log it. Kinds 12 to 14 store the message in primary with secondary
     * false. Any other kind, such as 16, falls to else: with "x", primary becomes "x" and
     * secondary becomes true.
     */
    fun onMessage(msg: String) {
        when (kind) {
            3 -> {
                primaryState.value = false
                secondaryState.value = msg
                Log.e("LocationPickerScreen", "关键词POI搜索失败: $msg")
            }
            4 -> {
                primaryState.value = false
                secondaryState.value = msg
                Log.e("LocationPickerScreen", "POI搜索失败: $msg")
            }
            6 -> {
                setBoolValue(primaryState, false)
                secondaryState.value = msg
            }
            8 -> {
                setBoolValue(primaryState, false)
                secondaryState.value = msg
            }
            10 -> {
                setBoolValue(primaryState, false)
                secondaryState.value = msg
                Log.e("PartyVenuePickerScreen", "POI搜索失败: $msg")
            }
            12, 13, 14 -> {
                drinkTypes
                primaryState.value = msg
                secondaryState.value = false
            }
            else -> {
                primaryState.value = msg
                secondaryState.value = true
            }
        }
    }

    /**
     * Handles result lists. Kinds 2, 5, 7 and 9 clear the primary flag and put the list in
     * secondary. Any other kind, such as 15, falls to else: [a, b] is stored in primary and
     * secondary becomes false.
     */
    fun invoke(list: List<*>) {
        when (kind) {
            2 -> {
                primaryState.value = false
                secondaryState.value = list
            }
            5 -> {
                setBoolValue(primaryState, false)
                secondaryState.value = list
            }
            7 -> {
                setBoolValue(primaryState, false)
                secondaryState.value = list
            }
            9 -> {
                setBoolValue(primaryState, false)
                secondaryState.value = list
            }
            else -> {
                drinkTypes
                primaryState.value = list
                secondaryState.value = false
            }
        }
    }

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // The cast throws unless the tap argument is an Offset. The position itself is not
                // used.
                it as Offset
                val video = primaryState.value as VideoView?
                if (video != null) {
                    // secondaryState must already hold a Boolean. Flipping it first means the new
                    // value decides whether to start or pause, so true leads to start. With no
                    // VideoView yet, a tap changes nothing.
                    secondaryState.value = !(secondaryState.value as Boolean)
                    if (secondaryState.value as Boolean)
                        video.start()
                    else
                        video.pause()
                }
            }
            1 -> {
                val conv = it as ConversationEntity
                primaryState.value = conv
                secondaryState.value = true
            }
            11 -> {
                val idx = it as Int
                drinkTypes
                primaryState.value = idx
                secondaryState.value = false
            }
            2, 15 -> invoke(it as List<*>)
            3, 4, 6, 8, 10, 12, 13, 14, 16 -> onMessage(it as String)
            5 -> invoke(it as List<*>)
            7 -> invoke(it as List<*>)
            9 -> invoke(it as List<*>)
            else -> {
                // While primaryState holds false, this records whether the laid-out text
                // overflowed visually. Once it holds true, the stored value is left as it was.
                val result = it as TextLayoutResult
                if (!(primaryState.value as Boolean)) {
                    secondaryState.value = result.hasVisualOverflow
                }
            }
        }
    }
}
