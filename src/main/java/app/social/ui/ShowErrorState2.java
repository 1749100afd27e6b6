/*
 * Has the same shape as ShowErrorMessage but extends SocialEvent. The message must be non-null,
 * and equality and hashing depend only on it. toString also prints ShowError, so the text alone
 * does not show which class produced it.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowErrorState2 extends SocialEvent {
    public final String message;

    public ShowErrorState2(String message) {
        super();
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowErrorState2) && ChatUtils.areEqual(this.message, ((ShowErrorState2) obj).message);
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
