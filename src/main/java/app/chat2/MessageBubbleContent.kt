/*
 * Picks the bubble by kind: 0 renders PartyInviteBubbleContent with onClick as given; any other
 * value renders PartyModifiedBubbleContent with onClick bound to message.
 */
package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.MessageEntity

@Composable
fun MessageBubbleContent(
    kind: Int,
    message: MessageEntity,
    onClick: (MessageEntity) -> Unit,
    count: Int?,
) {
    when (kind) {
        0 -> PartyInviteBubbleContent(message, onClick, count)
        else -> PartyModifiedBubbleContent(message, { onClick(message) }, count)
    }
}
