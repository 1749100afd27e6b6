/*
 * Event holding a failure message; equality compares the message through ChatUtils.areEqual, and
 * hashCode uses the message's own hash.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class ShowCreateFailedEvent extends PartyUiBase {
    public final String message;
    public ShowCreateFailedEvent(String message) {
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowCreateFailedEvent)) return false;
        final ShowCreateFailedEvent that = (ShowCreateFailedEvent) other;
        return ChatUtils.areEqual(this.message, that.message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        // Printed under the ShowError label, the same text ShowErrorEvent produces for an equal
        // message, so logs do not show which type it was.
        final StringBuilder builder = new StringBuilder("ShowError(message=");
        return ComposeNodeHelper.appendStringAndBuild(builder, this.message, ")");
    }
}
