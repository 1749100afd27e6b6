/*
 * Chat event carrying a non-null error message, with equality and hash following the message text.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ShowError3 extends ChatEvent {
    public final String message;

    public ShowError3(String message) {
        // A null message is rejected here, so hashCode can call message.hashCode directly.
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowError3)) return false;
        ShowError3 other = (ShowError3) o;
        if (!ChatUtils.areEqual(this.message, other.message)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // The printed name is ShowError rather than the class name, so logs show
        // ShowError(message=...).
        return "ShowError(message=" + this.message + ")";
    }
}
