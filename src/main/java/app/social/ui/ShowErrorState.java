/*
 * BlockStatus carrying a non-null error message. Equality and hash depend only on that message.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowErrorState extends BlockStatus {    public final String message;
    public ShowErrorState(String message) {
        super();
        // Null is rejected here, so hashCode can call message.hashCode() with no check.
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ShowErrorState matches; error classes with other parents and the same text
        // do not.
        if (!(obj instanceof ShowErrorState)) {
            return false;
        }
        ShowErrorState that = (ShowErrorState) obj;
        if (!ChatUtils.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
