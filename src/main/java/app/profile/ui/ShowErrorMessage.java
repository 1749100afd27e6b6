/*
 * ScreenEvent carrying a message string, passed through ChatUtils.checkParameterNotNull before it
 * is stored. Equality follows the string. Its toString also starts with ShowError(message=, yet it
 * never equals a ShowError2, because equals requires this exact type.
 */
package app.profile.ui;

public final class ShowErrorMessage extends ScreenEvent {
    public final String message;

    public ShowErrorMessage(String str) {
        app.chat.ChatUtils.checkParameterNotNull(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowErrorMessage)) {
            return false;
        }
        return app.chat.ChatUtils.areEqual(this.message, ((ShowErrorMessage) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return util.ComposeNodeHelper.appendStringAndBuild(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
