/*
 * StatusDetailEvent carrying a message to show; equals and hashCode depend only on the message.
 */
package app.status.ui;

import app.chat.ChatUtils;
import androidx.compose.foundation.layout.ComposerExtKt;

public final class ShowMessageEvent extends StatusDetailEvent {
    public final String message;

    public ShowMessageEvent(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowMessageEvent)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowMessageEvent) obj).message);
    }

    @Override
    public final int hashCode() {
        // The hash is the message's own String hash, so events with equal text give equal hashes,
        // as equals requires.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return ComposerExtKt.finishToString(new StringBuilder("ShowMessage(message="), this.message, ")");
    }
}
