/*
 * Effect carrying a non-null error message; unlike ShowErrorEvent it extends PartyEffect, and it
 * equals only other ShowErrorEvent2 objects with the same text.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class ShowErrorEvent2 extends PartyEffect {
    public final String message;
    public ShowErrorEvent2(String message) {
        super();
        // The null check up front is what lets hashCode call message.hashCode() without a guard.
        ChatUtils.checkParameterNotNull(message, "message");
        this.message = message;
    }

    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof ShowErrorEvent2)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowErrorEvent2)object).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ShowError(message=");
        return ComposeNodeHelper.appendStringAndBuild(builder, this.message, ")");
    }
}
