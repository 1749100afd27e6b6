/*
 * A ChatAction carrying an error message. It equals any other ShowErrorEvent whose message is
 * equal.
 */
package app.chat2;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class ShowErrorEvent extends ChatAction {
    public final String message;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowErrorEvent)) {
            return false;
        }
        ShowErrorEvent showErrorEvent = (ShowErrorEvent) obj;
        if (!ChatUtils.areEqual(this.message, showErrorEvent.message)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        return this.message.hashCode();
    }


    @Override
    public String toString() {
        // Prints with the label ShowError, not the class name, so logs show that label.
        StringBuilder sb = new StringBuilder("ShowError(message=");
        return ComposeNodeHelper.appendAndFinish(sb, this.message, ")");
    }

    public ShowErrorEvent(String str) {
        super();
        // Rejects a null message at construction, which the hashCode above relies on.
        ChatUtils.checkParameterNotNull(str, "message");
        this.message = str;
    }
}
