/*
 * ScreenEvent carrying a message string whose equality follows that string. The constructor
 * accepts null, but hashCode dereferences message, so a ShowToast built with null throws
 * NullPointerException when hashed, for example as a map key.
 */
package app.profile.ui;

public final class ShowToast extends ScreenEvent {
    public final String message;

    public ShowToast(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowToast)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((ShowToast) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowToast(message=" + this.message + ")";
    }
}
