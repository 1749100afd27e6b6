/*
 * Chat event carrying a message text, compared and hashed by that text alone.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ShowMessage2 extends ChatEvent {
    public final String message;

    public ShowMessage2(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowMessage2)) return false;
        ShowMessage2 other = (ShowMessage2) o;
        if (!ChatUtils.areEqual(this.message, other.message)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Prints under the name ShowMessage rather than the class name.
        return "ShowMessage(message=" + this.message + ")";
    }
}
