/*
 * UI event carrying a message text. Equality and the hash follow the message alone, so two events
 * with the same text count as the same event.
 */
package app.status.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ShowMessage extends UiEvent {
    public final String message;

    public ShowMessage(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowMessage) && Intrinsics.areEqual(this.message, ((ShowMessage) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Produces the text ShowMessage(message=...) with the message between the parentheses.
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("ShowMessage(message="), this.message, ")");
    }
}
