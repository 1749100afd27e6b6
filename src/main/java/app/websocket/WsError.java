/*
 * Holds an integer error code with a message and a msgId, none of them checked on construction.
 * Equality and hashing cover all three fields, and hashCode treats a null msgId as 0.
 */
package app.websocket;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class WsError {
    public final int code;
    public final String message;
    public final String msgId;

    public WsError(int code, String message, String msgId) {
        this.code = code;
        this.message = message;
        this.msgId = msgId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof WsError)) return false;

        WsError wsError = (WsError) obj;

        return code == wsError.code
                && ChatUtils.areEqual(message, wsError.message)
                && ChatUtils.areEqual(msgId, wsError.msgId);
    }

    /**
     * Starts from code * 31, lets ComposeNodeHelper.hashString fold in message, then adds msgId's
     * hash, or 0 when msgId is null. For code 5 the start value is 155.
     */
    public final int hashCode() {
        int codeHash = Integer.hashCode(code) * 31;
        int messageHash = ComposeNodeHelper.hashString(message, codeHash, 31);
        return messageHash + (msgId == null ? 0 : msgId.hashCode());
    }

    /**
     * Gives WsError(code=..., message=..., msgId=...), with the fields in constructor order.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("WsError(code=");
        sb.append(code);
        sb.append(", message=");
        sb.append(message);
        sb.append(", msgId=");
        return ComposeNodeHelper.appendAndFinish(sb, msgId, ")");
    }
}
