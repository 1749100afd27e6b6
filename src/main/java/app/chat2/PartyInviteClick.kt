/*
 * Click handler for a party invite. It navigates with the party id when that id is present and
 * positive; otherwise it logs a warning with the message content.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import app.compose.scope.ComposeUtils

private class PartyInviteClick(
    private val party: PartyInviteData?,
    private val onNavigate: (partyId: Long) -> Unit,
    private val message: MessageEntity
) {
    operator fun invoke() {
        val partyId = party?.partyId
        if (partyId != null && partyId > 0) onNavigate(partyId)
        else ComposeUtils.logWarning(
            "partyId 无效，无法跳转: content=",
            message.content,
            "PartyInviteBubble"
        )
    }
}
