package app.profile.ui;

public final class ShowErrorMessage extends ScreenEvent {
    public final String message;

    public ShowErrorMessage(String str) {
        // message must be non-null.
        ab.p3_2.p(str, "message");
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
        return ab.p3_2.h(this.message, ((ShowErrorMessage) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // The label printed is ShowError, not ShowErrorMessage, so it matches ShowError2 in logs.
        return androidx.compose.foundation.layout.a_2.o(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
