/*
 * A no-argument callback that writes the captured ConversationInfo into the given mutable state
 * each time it is invoked.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.ConversationInfo

class ConversationSelector(
    private val info: ConversationInfo,
    private val state: MutableState<ConversationInfo?>,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        state.value = info
    }
}
