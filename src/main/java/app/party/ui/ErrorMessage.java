/*
 * UI event carrying a non-null error message; two instances are equal when their messages are
 * equal, and hashCode uses only the message, so it agrees with equals.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class ErrorMessage extends PartyUiEvent {
    public final String message;
    public ErrorMessage(String message) {
        super();
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof ErrorMessage)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ErrorMessage)object).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // The label printed is ShowError, not the class name, for example
        // ShowError(message=timeout).
        StringBuilder builder = new StringBuilder("ShowError(message=");
        return ComposeNodeHelper.appendStringAndBuild(builder, this.message, ")");
    }
}
