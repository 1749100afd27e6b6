/*
 * FieldLeadingIcon event holding an error message. Equality and hashing use only the message.
 */
package app.status.ui;

import app.chat.ChatUtils;

import util.ComposeNodeHelper;

public final class ShowErrorDialog extends FieldLeadingIcon {
    public final String message;

    public ShowErrorDialog(String message) {
        super();
        // Rejecting null here lets hashCode call message.hashCode() directly.
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowErrorDialog)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowErrorDialog) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // The text starts with "ShowError(message=", not the class name.
        return ComposeNodeHelper.finishToString(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
