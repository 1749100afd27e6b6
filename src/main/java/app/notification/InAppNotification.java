/*
 * Plain data holder for a notification shown inside the app: a title and body, plus optional
 * conversation, push type, related id, route text, group and sender details. equals compares all
 * ten fields null-safely, hashCode mixes the same ten in the same order, and toString prints them
 * all, so instances behave as values in collections and UI state.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

public final class InAppNotification {
    public final String title;
    public final String body;
    public final String conversationId;
    public final String pushType;
    public final Long relatedId;
    public final String notificationRoute;
    public final Long groupId;
    public final String groupName;
    public final Long senderId;
    public final String senderNickname;

    /**
     * Values are stored as given, with no checks; the constructor accepts nulls anywhere, but
     * hashCode below needs title and body to be non-null.
     */
    public InAppNotification(String title, String body, String conversationId, String pushType, Long relatedId, String notificationRoute, Long groupId, String groupName, Long senderId, String senderNickname) {
        this.title = title;
        this.body = body;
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
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InAppNotification)) {
            return false;
        }
        InAppNotification notification = (InAppNotification) other;
        // Intrinsics.areEqual treats two nulls as equal, so two notifications that both lack, say,
        // groupId still match on that field.
        if (!Intrinsics.areEqual(this.title, notification.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, notification.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conversationId, notification.conversationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pushType, notification.pushType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relatedId, notification.relatedId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notificationRoute, notification.notificationRoute)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupId, notification.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, notification.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderId, notification.senderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderNickname, notification.senderNickname)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier fold: each step adds one field's hash (0 when null) and
        // multiplies by 31, in the same field order as equals. title and body are dereferenced
        // with no null check, so a null in either throws NullPointerException here.
        int bodyHash = (this.title.hashCode() * 31 + this.body.hashCode()) * 31;
        String conversationId = this.conversationId;
        // Stays 0 when senderNickname is null, so that field adds nothing at the last step.
        int senderNicknameHash = 0;
        int conversationIdHash = (bodyHash + (conversationId == null ? 0 : conversationId.hashCode())) * 31;
        String pushType = this.pushType;
        int pushTypeHash = (conversationIdHash + (pushType == null ? 0 : pushType.hashCode())) * 31;
        Long relatedId = this.relatedId;
        int relatedIdHash = (pushTypeHash + (relatedId == null ? 0 : relatedId.hashCode())) * 31;
        String notificationRoute = this.notificationRoute;
        int notificationRouteHash = (relatedIdHash + (notificationRoute == null ? 0 : notificationRoute.hashCode())) * 31;
        Long groupId = this.groupId;
        int groupIdHash = (notificationRouteHash + (groupId == null ? 0 : groupId.hashCode())) * 31;
        String groupName = this.groupName;
        int groupNameHash = (groupIdHash + (groupName == null ? 0 : groupName.hashCode())) * 31;
        Long senderId = this.senderId;
        int senderIdHash = (groupNameHash + (senderId == null ? 0 : senderId.hashCode())) * 31;
        String senderNickname = this.senderNickname;
        // Worked case: when all eight nullable fields are null, each adds 0 and the result is
        // (title.hashCode() * 31 + body.hashCode()) * 31^8, wrapping on int overflow.
        if (senderNickname != null) {
            senderNicknameHash = senderNickname.hashCode();
        }
        return senderIdHash + senderNicknameHash;
    }

    @Override
    public final String toString() {
        // Every field is printed with its name, and StringBuilder.append writes nulls as "null",
        // e.g. InAppNotification(title=..., body=..., conversationId=null, ...).
        StringBuilder sb = new StringBuilder("InAppNotification(title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", conversationId=");
        sb.append(this.conversationId);
        sb.append(", pushType=");
        sb.append(this.pushType);
        sb.append(", relatedId=");
        sb.append(this.relatedId);
        sb.append(", notificationRoute=");
        sb.append(this.notificationRoute);
        sb.append(", groupId=");
        sb.append(this.groupId);
        sb.append(", groupName=");
        sb.append(this.groupName);
        sb.append(", senderId=");
        sb.append(this.senderId);
        sb.append(", senderNickname=");
        sb.append(this.senderNickname);
        sb.append(")");
        return sb.toString();
    }
}
