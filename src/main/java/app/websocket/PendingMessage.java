/*
 * Pairs a WsMessage with a long send time as an immutable value. Two instances are equal only when
 * both the message and the time match.
 */
package app.websocket;

import app.chat.ChatUtils;

public final class PendingMessage {
    public final WsMessage message;
    public final long sendTime;

    public PendingMessage(WsMessage message, long sendTime) {
        this.message = message;
        this.sendTime = sendTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PendingMessage)) return false;
        PendingMessage pendingMessage = (PendingMessage) obj;
        return ChatUtils.areEqual(this.message, pendingMessage.message)
                && this.sendTime == pendingMessage.sendTime;
    }

    /**
     * Computes the message hash times 31 plus the time's hash, using the same two fields as
     * equals. message must be non-null here, since its hashCode is called directly.
     */
    public final int hashCode() {
        return Long.hashCode(this.sendTime)
                + (this.message.hashCode() * 31);
    }

    public final String toString() {
        return "PendingMessage(message=" + this.message + ", sendTime=" + this.sendTime + ")";
    }
}
