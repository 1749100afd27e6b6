/*
 * A FriendRequestAction carrying an error message, compared and hashed by that message alone.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowError extends FriendRequestAction {
    public final String message;

    public ShowError(String message) {
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowError)) {
            return false;
        }
        ShowError showError = (ShowError) obj;
        if (!ChatUtils.areEqual(this.message, showError.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the message, matching equals, which also compares only the message, so equal
        // messages give equal hashes.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as ShowError(message=Network error).
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
