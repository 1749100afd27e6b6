/*
 * Event marking the message with a given msgId as sent. As with Sending, the id is the event's
 * whole identity and must be non-null.
 */
package app.websocket;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class Sent extends SendEvent {
    public final String msgId;


    public Sent(String msgId) {
        super();
        ChatUtils.checkParameterNotNull(msgId, "msgId");
        this.msgId = msgId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sent)) {
            return false;
        }
        Sent other = (Sent) obj;
        if (!ChatUtils.areEqual(this.msgId, other.msgId)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is just the msgId string's hash, the same as a Sending for that id; equals tells
     * the two apart by class.
     */
    @Override
    public final int hashCode() {
        return this.msgId.hashCode();
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.appendAndFinish(new StringBuilder("Sent(msgId="), this.msgId, ")");
    }
}
