/*
 * UI event carrying a group id and a non-null group name; two events are equal only when both
 * values match.
 */
package app.party.ui;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class NavigateToGroupChat extends UiEvent {
    public final long groupId;
    public final String groupName;

    /**
     * groupName is null-checked here, which is why hashCode calls groupName.hashCode() without a
     * null guard.
     */
    public NavigateToGroupChat(long groupId, String groupName) {
        super();
        ChatUtils.checkParameterNotNull(groupName, "groupName");
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigateToGroupChat)) {
            return false;
        }
        NavigateToGroupChat navigateToGroupChat = (NavigateToGroupChat) other;
        // Ids are compared by value as primitive longs before the name is looked at.
        if (this.groupId != navigateToGroupChat.groupId) {
            return false;
        }
        return ChatUtils.areEqual(this.groupName, navigateToGroupChat.groupName);
    }

    public final int hashCode() {
        // For example, groupId 1 has Long.hashCode 1, times 31 gives 31, and the name's hash is
        // added to that.
        return this.groupName.hashCode() + (Long.hashCode(this.groupId) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigateToGroupChat(groupId=");
        sb.append(this.groupId);
        sb.append(", groupName=");
        return ComposeNodeHelper.appendAndBuild(sb, this.groupName, ")");
    }
}
