/*
 * Send event for a message that failed. It carries the message id, the raw error, the mapped
 * reason and the text for the user, and two events are equal when all four match.
 */
package app.websocket;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class MessageSendFailed extends SendEvent {
    public final String error;
    public final String msgId;
    public final MessageFailureReason reason;
    public final String userMessage;

    public MessageSendFailed(String msgId, String error, MessageFailureReason reason, String str) {
        // msgId and reason must be non-null; error and userMessage may be null.
        ChatUtils.checkParameterNotNull(msgId, "msgId");
        ChatUtils.checkParameterNotNull(reason, "reason");
        this.msgId = msgId;
        this.error = error;
        this.reason = reason;
        this.userMessage = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageSendFailed)) {
            return false;
        }
        MessageSendFailed other = (MessageSendFailed) obj;
        // reason is compared with !=, which is enough for enum constants.
        if (!ChatUtils.areEqual(this.msgId, other.msgId) || !ChatUtils.areEqual(this.error, other.error) || this.reason != other.reason || !ChatUtils.areEqual(this.userMessage, other.userMessage)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Every field that equals compares also feeds the hash, so equal events hash alike; a null
        // userMessage adds 0.
        int userMessageHash = this.userMessage == null ? 0 : this.userMessage.hashCode();
        return userMessageHash + ((this.reason.hashCode() + ComposeNodeHelper.hashString(this.error, this.msgId.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        return "Failed(msgId=" + this.msgId + ", error=" + this.error + ", reason=" + this.reason + ", userMessage=" + this.userMessage + ")";
    }
}
