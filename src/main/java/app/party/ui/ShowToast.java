/*
 * UiEvent whose message is always the same fixed text saying the group chat has been dissolved.
 * Every ShowToast therefore equals every other and shares one hash.
 */
package app.party.ui;

import util.ComposeNodeHelper;
import app.chat.ChatUtils;

/** Toast 消息 */
public final class ShowToast extends UiEvent {
    public final String message = "该群聊已解散";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowToast)) {
            return false;
        }
        return ChatUtils.areEqual(this.message, ((ShowToast) obj).message);
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return ComposeNodeHelper.appendField(new StringBuilder("ShowToast(message="), this.message, ")");
    }
}
