/*
 * Failure result carrying a non-null message. Two errors are equal exactly when their messages
 * are, and the hash is the message's hash. ShareResultToast shows that message in a toast.
 */
package app.favorites;

import kotlin.jvm.internal.Intrinsics;

public final class ShowError extends ShareResult {
    public final String message;

    public ShowError(String message) {
        super();
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ShowError) && Intrinsics.areEqual(this.message, ((ShowError) other).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
