/*
 * UI event holding a message to show; equality compares the message through ChatUtils.areEqual,
 * and hashCode uses the message's own hash.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

/**
 * 显示提示消息。
 */
public final class ShowMessageState extends PartyUiEvent {
    public final String message;
    public ShowMessageState(String message) {
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowMessageState)) return false;
        final ShowMessageState that = (ShowMessageState) other;
        return ChatUtils.areEqual(this.message, that.message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        // Printed as ShowMessage(message=...), for example ShowMessage(message=saved).
        final StringBuilder builder = new StringBuilder("ShowMessage(message=");
        return ComposeNodeHelper.appendStringAndBuild(builder, this.message, ")");
    }
}
