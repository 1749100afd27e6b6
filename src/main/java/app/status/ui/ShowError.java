/*
 * UI event carrying an error message, which the constructor passes to checkNotNullParameter. Two
 * events are equal when their messages are equal, and the hash is the message's own hash.
 */
package app.status.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ShowError extends UiEvent {
    public final String message;

    public ShowError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowError) && Intrinsics.areEqual(this.message, ((ShowError) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Produces the text ShowError(message=...) with the message between the parentheses.
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
