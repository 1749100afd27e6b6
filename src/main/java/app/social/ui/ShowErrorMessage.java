/*
 * UI event that carries a non-null error message. Equality and the hash code depend only on the
 * message. toString labels it ShowError rather than using the class name.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowErrorMessage extends SocialUiEvent {
    public final String message;

    public ShowErrorMessage(String message) {
        super();
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowErrorMessage) && ChatUtils.areEqual(this.message, ((ShowErrorMessage) obj).message);
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
