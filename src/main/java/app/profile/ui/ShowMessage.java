/*
 * ProfileMessage whose message is fixed to one constant string when the object is created, so
 * every instance compares equal and shares one hash.
 */
package app.profile.ui;

public final class ShowMessage extends ProfileMessage {
    public final String message = "约酒邀请已发送 🍺";

    public ShowMessage() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowMessage)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((ShowMessage) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowMessage(message=" + this.message + ")";
    }
}
