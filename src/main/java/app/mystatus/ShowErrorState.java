/*
 * Error outcome whose message is always set by the only constructor to the same text, so every
 * instance equals every other and shares one hash code.
 */
package app.mystatus;

import kotlin.jvm.internal.Intrinsics;

public final class ShowErrorState extends ReviewResult {

    public final String message;

    public ShowErrorState() {
        this.message = "操作失败，请重试";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // The null-aware comparison never sees a null message, since the sole constructor
            // always sets one.
            return (other instanceof ShowErrorState) && Intrinsics.areEqual(this.message, ((ShowErrorState) other).message);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.message;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "ShowError(message=" + this.message + ")";
    }
}
