/*
 * ProfileMessage that carries a message string, which Intrinsics rejects if it is null at
 * construction. Equality and hash follow the string only. toString prints ShowError rather than
 * ShowError2, so its printed form looks like that of ShowErrorMessage.
 */
package app.profile.ui;

public final class ShowError2 extends ProfileMessage {
    public final String message;

    public ShowError2(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowError2)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((ShowError2) obj).message);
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
