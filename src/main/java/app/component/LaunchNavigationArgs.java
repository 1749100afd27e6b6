/*
 * Holds eight nullable values (conversation id, push type, related id, route, group id and name,
 * sender id and nickname) as an immutable value object. equals, hashCode and toString all cover
 * every field. The three-argument constructor fills only relatedId and notificationRoute, clearing
 * either one when its bit is set in the mask, and leaves the other six null.
 */
package app.component;

import kotlin.jvm.internal.Intrinsics;
import util.ComposeNodeHelper;

public final class LaunchNavigationArgs {
    public final String conversationId;
    public final String pushType;
    public final Long relatedId;
    public final String notificationRoute;
    public final Long groupId;
    public final String groupName;
    public final Long senderId;
    public final String senderNickname;

    // Bits 4 and 8 of the mask leave relatedId and notificationRoute at null.
    public LaunchNavigationArgs(Long relatedId, String notificationRoute, int defaultsMask) {
        // For example, mask 4 with relatedId 9 and route "x" gives relatedId null and
        // notificationRoute "x"; mask 12 clears both, and any other bits have no effect.
        this(null, null, (defaultsMask & 4) != 0 ? null : relatedId, (defaultsMask & 8) != 0 ? null : notificationRoute, null, null, null, null);
    }

    public LaunchNavigationArgs(String conversationId, String pushType, Long relatedId, String notificationRoute,
            Long groupId, String groupName, Long senderId, String senderNickname) {
        this.conversationId = conversationId;
        this.pushType = pushType;
        this.relatedId = relatedId;
        this.notificationRoute = notificationRoute;
        this.groupId = groupId;
        this.groupName = groupName;
        this.senderId = senderId;
        this.senderNickname = senderNickname;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null as well, because instanceof is false for null.
        if (!(o instanceof LaunchNavigationArgs)) {
            return false;
        }
        LaunchNavigationArgs other = (LaunchNavigationArgs) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so fields left
        // unset on both sides match.
        if (!Intrinsics.areEqual(conversationId, other.conversationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(pushType, other.pushType)) {
            return false;
        }
        if (!Intrinsics.areEqual(relatedId, other.relatedId)) {
            return false;
        }
        if (!Intrinsics.areEqual(notificationRoute, other.notificationRoute)) {
            return false;
        }
        if (!Intrinsics.areEqual(groupId, other.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(groupName, other.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(senderId, other.senderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(senderNickname, other.senderNickname)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0. The running value is multiplied by 31 before each later field is
        // added, so the first field is weighted by 31^7 and the last by 1, with int overflow
        // wrapping silently.
        int result = (conversationId == null ? 0 : conversationId.hashCode()) * 31;
        result = (result + (pushType == null ? 0 : pushType.hashCode())) * 31;
        result = (result + (relatedId == null ? 0 : relatedId.hashCode())) * 31;
        result = (result + (notificationRoute == null ? 0 : notificationRoute.hashCode())) * 31;
        result = (result + (groupId == null ? 0 : groupId.hashCode())) * 31;
        result = (result + (groupName == null ? 0 : groupName.hashCode())) * 31;
        result = (result + (senderId == null ? 0 : senderId.hashCode())) * 31;
        return result + (senderNickname == null ? 0 : senderNickname.hashCode());
    }

    @Override
    public final String toString() {
        // The inline appends print null fields as the text null; appendAndFinish receives the
        // builder, the last field and the closing parenthesis.
        return ComposeNodeHelper.appendAndFinish(new StringBuilder("LaunchNavigationArgs(conversationId=")
                .append(conversationId).append(", pushType=").append(pushType).append(", relatedId=").append(relatedId)
                .append(", notificationRoute=").append(notificationRoute).append(", groupId=").append(groupId)
                .append(", groupName=").append(groupName).append(", senderId=").append(senderId)
                .append(", senderNickname="), senderNickname, ")");
    }
}
