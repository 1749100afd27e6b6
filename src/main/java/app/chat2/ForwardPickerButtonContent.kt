/*
 * Renders the action button for one forward-picker row. The kind picks whether the target is
 * handled as a friend or as a conversation. Both branches wire a ForwardPickClickAction with the
 * same view model, chat id and selection state. They differ only in the cast target, the mode
 * passed (0 or 1) and the fixed button content.
 */
package app.chat2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.im.ForwardPickerViewModel

class ForwardPickerButtonContent(
    private val viewModel: ForwardPickerViewModel,
    private val chatId: Long,
    private val target: Any,
    private val selectedState: MutableState<Boolean>,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kind 0 requires target to be a FriendInfo. Any other kind requires a ConversationEntity,
        // and a mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val friend = target as FriendInfo
                // For a friend row the click action gets mode 0 together with the FriendInfo.
                TextButton(
                    onClick = ForwardPickClickAction(viewModel, chatId, friend, selectedState, 0),
                    content = ComposableSingletons.composableLambda6
                )
            }
            else -> {
                val conversation = target as ConversationEntity
                // Every kind other than 0 lands here with mode 1, so kinds 1, 2 and -1 are all
                // treated as a conversation target.
                TextButton(
                    onClick = ForwardPickClickAction(viewModel, chatId, conversation, selectedState, 1),
                    content = ComposableSingletons.composableLambda9
                )
            }
        }
    }
}
