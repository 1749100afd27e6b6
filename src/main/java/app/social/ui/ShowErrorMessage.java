package app.social.ui;

import androidx.compose.foundation.layout.a_2;
import app.chat.ChatUtils;

/**
 * Error event compared by message text alone.
 */
public final class ShowErrorMessage extends SocialUiEvent {
    public final String message;

    /**
     * message must be non-null; the check throws before the field is set.
     */
    public ShowErrorMessage(String message) {
        ChatUtils.checkParameterNotNull(message, "message");
        super();
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowErrorMessage) && ChatUtils.areEqual(this.message, ((ShowErrorMessage) obj).message);
    }

    public int hashCode() {
        // No null check is needed because the constructor rejects a null message.
        return this.message.hashCode();
    }

    public String toString() {
        return a_2.o(new StringBuilder("ShowError(message="), this.message, ")");
    }
}
