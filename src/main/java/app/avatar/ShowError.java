/*
 * AvatarEvent carrying a message. Equality and hash depend on that message alone, so two ShowError
 * events with the same text compare equal.
 */
package app.avatar;

import app.chat.ChatUtils;

public final class ShowError extends AvatarEvent {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowError) && ChatUtils.areEqual(this.message, ((ShowError) obj).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
