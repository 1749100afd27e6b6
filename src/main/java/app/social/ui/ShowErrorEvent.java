/*
 * UiAction carrying a non-null error message. Equality and hash are based on that message alone.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowErrorEvent extends UiAction {    public final String message;
    public ShowErrorEvent(String str) {
        super();
        // Null is rejected here, so hashCode can call message.hashCode() without a check.
        ChatUtils.checkParameterNotNull(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only ShowErrorEvent matches, so a ShowErrorMessageEvent or ShowErrorState with the same
        // text is unequal.
        if (!(obj instanceof ShowErrorEvent)) {
            return false;
        }
        ShowErrorEvent that = (ShowErrorEvent) obj;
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
