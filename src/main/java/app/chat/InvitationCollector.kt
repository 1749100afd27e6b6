/*
 * Feeds the sender's revoke flow into a MessageEventCollector and throws IllegalStateError if
 * collection ends.
 */
package app.chat

import app.util.IllegalStateError

class InvitationCollector(private val owner: MessageRepository) {
    suspend fun collectInvitations() {
        owner.messageSender.messageRevokeFlow.collect(MessageEventCollector(owner, 1))
        throw IllegalStateError()
    }
}
