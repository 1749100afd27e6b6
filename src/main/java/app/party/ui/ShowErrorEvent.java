/*
 * Error event with a non-null message; equals and hashCode depend only on the message, so two
 * events with the same text are equal.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class ShowErrorEvent extends PartyUiBase {
    public final String message;
    public ShowErrorEvent(String message) {
        super();
        // Null is rejected at construction, which is why hashCode can call message.hashCode()
        // directly.
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof ShowErrorEvent)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowErrorEvent)object).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ShowError(message=");
        return ComposeNodeHelper.appendStringAndBuild(builder, this.message, ")");
    }
}
