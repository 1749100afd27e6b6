/*
 * Immutable value naming a chat by conversation id, target user id and target nickname, as one of
 * the NotificationData subtypes. Equality, hashing and text form all use these three fields, so
 * two routes built from equal arguments can stand in for each other as map keys or state values.
 */
package app.notification;

import app.chat.p3_2;
import androidx.compose.foundation.layout.a_2;

public final class ChatRoute extends NotificationData {
    public final String conversationId;
    public final long targetUserId;
    public final String targetNickname;

    public ChatRoute(long targetUserId, String conversationId, String targetNickname) {
        p3_2.p(conversationId, "conversationId");
        p3_2.p(targetNickname, "targetNickname");
        this.conversationId = conversationId;
        this.targetUserId = targetUserId;
        this.targetNickname = targetNickname;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatRoute)) {
            return false;
        }
        ChatRoute chatRoute = (ChatRoute) obj;
        // The three checks cover exactly the fields that hashCode mixes, so routes that compare
        // equal also hash equal; the first mismatch returns false.
        if (!p3_2.h(this.conversationId, chatRoute.conversationId)) {
            return false;
        }
        if (this.targetUserId != chatRoute.targetUserId) {
            return false;
        }
        if (!p3_2.h(this.targetNickname, chatRoute.targetNickname)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.targetNickname.hashCode() + a_2.b(this.targetUserId, this.conversationId.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // The label is "Chat", not the class name, so the text reads Chat(conversationId=...,
        // targetUserId=..., targetNickname=...).
        StringBuilder sb = new StringBuilder("Chat(conversationId=");
        sb.append(this.conversationId);
        sb.append(", targetUserId=");
        sb.append(this.targetUserId);
        sb.append(", targetNickname=");
        return a_2.o(sb, this.targetNickname, ")");
    }
}
