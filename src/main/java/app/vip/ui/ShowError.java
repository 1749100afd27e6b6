/*
 * A StatusEffect that carries one non-null message string; equality, hashing and the printed form
 * depend on that message alone, so two effects with the same text compare equal.
 */
package app.vip.ui;

import app.chat.BitmapUtils;

/**
 * Displays an error message in the UI.
 *
 * @property message The error message to display.
 */
public final class ShowError extends StatusEffect {
    public final String message;

    public ShowError(String message) {
        super();
        BitmapUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowError)) return false;
        ShowError that = (ShowError) other;
        return BitmapUtils.areEqual(message, that.message);
    }

    public int hashCode() {
        // message is hashed directly because the constructor check keeps it non-null.
        return message.hashCode();
    }

    public String toString() {
        return "ShowError(message=" + message + ")";
    }
}
