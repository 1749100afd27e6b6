/*
 * Chat action carrying one error message text; equality and hash depend on that message alone.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ShowError extends ChatAction {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ShowError) && ChatUtils.areEqual(this.message, ((ShowError) other).message);
    }

    @Override
    public final int hashCode() {
        // message must be non-null here, although equals accepts a null message through
        // ChatUtils.areEqual.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
