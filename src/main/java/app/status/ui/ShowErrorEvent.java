/*
 * StatusEvent carrying an error message that is checked for null. Two events are equal when their
 * messages are equal.
 */
package app.status.ui;

import app.chat.ChatUtils;

public final class ShowErrorEvent extends StatusEvent {
    public final String message;

    public ShowErrorEvent(String message) {
        super();
        ChatUtils.checkParameterIsNotNull(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowErrorEvent)) {
            return false;
        }
        ShowErrorEvent showErrorEvent = (ShowErrorEvent) obj;
        return ChatUtils.areEqual(this.message, showErrorEvent.message);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on message directly, relying on the constructor's null check.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
