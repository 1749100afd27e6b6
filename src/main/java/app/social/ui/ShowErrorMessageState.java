/*
 * ResultState carrying a non-null error message. Equality and hash depend only on that message.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowErrorMessageState extends ResultState {    public final String message;
    public ShowErrorMessageState(String message) {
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
        // Equality checks the exact class, so the ActionEvent and UiAction error types with the
        // same text never match.
        if (!(obj instanceof ShowErrorMessageState)) {
            return false;
        }
        ShowErrorMessageState that = (ShowErrorMessageState) obj;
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
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
