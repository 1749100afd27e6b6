/*
 * A ChatAction holding one message text, with equality and hashing based on that text.
 */
package app.chat2;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class ShowMessageEvent extends ChatAction {
    public final String message;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowMessageEvent)) {
            return false;
        }
        ShowMessageEvent showMessageEvent = (ShowMessageEvent) obj;
        if (!ChatUtils.areEqual(this.message, showMessageEvent.message)) {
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
        // The printed form uses the label ShowMessage instead of the class name.
        StringBuilder sb = new StringBuilder("ShowMessage(message=");
        return ComposeNodeHelper.appendAndFinish(sb, this.message, ")");
    }

    public ShowMessageEvent(String str) {
        super();
        // A null message is refused here, so hashCode can call message.hashCode() without a check.
        ChatUtils.checkParameterNotNull(str, "message");
        this.message = str;
    }
}
