/*
 * Immutable value naming a group chat by id and name, with equality, hashing and text form all
 * built from both fields.
 */
package app.notification;

import app.chat.p3_2;
import androidx.compose.foundation.layout.a_2;

public final class GroupChatRoute extends NotificationData {
    public final long groupId;
    public final String groupName;

    public GroupChatRoute(long groupId, String groupName) {
        p3_2.p(groupName, "groupName");
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupChatRoute)) {
            return false;
        }
        GroupChatRoute groupChatRoute = (GroupChatRoute) obj;
        if (this.groupId != groupChatRoute.groupId) {
            return false;
        }
        if (!p3_2.h(this.groupName, groupChatRoute.groupName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds 31 times the folded id to the name hash; for groupId 1, Long.hashCode gives 1, so
        // the result is 31 + groupName.hashCode().
        return this.groupName.hashCode() + (Long.hashCode(this.groupId) * 31);
    }

    @Override
    public final String toString() {
        // The label is GroupChat, without the Route suffix.
        StringBuilder sb = new StringBuilder("GroupChat(groupId=");
        sb.append(this.groupId);
        sb.append(", groupName=");
        return a_2.o(sb, this.groupName, ")");
    }
}
