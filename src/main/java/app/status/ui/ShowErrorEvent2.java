/*
 * StatusDetailEvent holding an error message; it equals another object only when that object is
 * also a ShowErrorEvent2 with an equal message.
 */
package app.status.ui;

import app.chat.ChatUtils;
import androidx.compose.foundation.layout.ComposerExtKt;

public final class ShowErrorEvent2 extends StatusDetailEvent {
    public final String message;

    public ShowErrorEvent2(String message) {
        super();
        // This null check keeps hashCode from dereferencing a null message.
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowErrorEvent2)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowErrorEvent2) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Uses the same "ShowError(message=" prefix as ShowErrorDialog, so log text alone does not
        // tell the two apart.
        return ComposerExtKt.finishToString(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
