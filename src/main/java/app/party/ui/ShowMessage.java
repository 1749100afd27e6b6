/*
 * UiEvent that carries a general message. Equality goes through ChatUtils.areEqual on the message,
 * and the hash is the message's hash, so equal messages give equal hashes.
 */
package app.party.ui;

import util.ComposeNodeHelper;
import app.chat.ChatUtils;

/** 通用消息事件 */
public final class ShowMessage extends UiEvent {
    public final String message;

    public ShowMessage(String str) {
        this.message = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowMessage)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowMessage) obj).message);
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return ComposeNodeHelper.appendField(new StringBuilder("ShowMessage(message="), this.message, ")");
    }
}
