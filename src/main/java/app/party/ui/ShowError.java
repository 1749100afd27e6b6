/*
 * UiEvent that carries an error message. Two instances are equal when ChatUtils.areEqual matches
 * their messages, and the hash is the message's own hash.
 */
package app.party.ui;

import util.ComposeNodeHelper;
import app.chat.ChatUtils;

public final class ShowError extends UiEvent {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowError)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowError) obj).message);
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return ComposeNodeHelper.appendField(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
