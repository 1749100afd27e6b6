/*
 * Calls one two-argument action with values chosen from an invitation, depending on kind.
 */
package myparty

import com.alderex.data.remote.model.PendingInvitationInfo

/**
 * 待确认邀请点击处理
 */
internal class PendingInvitationClickHandler(
    private val kind: Int,
    private val action: (Any?, Any?) -> Unit,
    private val invitation: PendingInvitationInfo,
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 passes groupId and the title, or "群聊" when the title is null. Any other kind
        // passes type and id.
        when (kind) {
            0 -> action(
                invitation.groupId,
                invitation.partyTitle ?: "群聊",
            )
            else -> action(invitation.type, invitation.id)
        }
    }
}
