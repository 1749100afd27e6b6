/*
 * UI event that carries a conversation id, the target user's id and that user's nickname. The
 * constructor rejects null strings, and equality and hashing use all three values.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ConversationReady extends SocialUiEvent {
    public final String conversationId;
    public final long targetUserId;
    public final String targetNickname;

    /**
     * The argument order puts targetUserId first, unlike the field order and toString, so callers
     * must pass the long before the two strings.
     */
    public ConversationReady(long targetUserId, String conversationId, String targetNickname) {
        super();
        ChatUtils.checkParameterNotNull(conversationId, "conversationId");
        ChatUtils.checkParameterNotNull(targetNickname, "targetNickname");
        this.conversationId = conversationId;
        this.targetUserId = targetUserId;
        this.targetNickname = targetNickname;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConversationReady)) {
            return false;
        }
        ConversationReady conversationReady = (ConversationReady) obj;
        return ChatUtils.areEqual(this.conversationId, conversationReady.conversationId) && this.targetUserId == conversationReady.targetUserId && ChatUtils.areEqual(this.targetNickname, conversationReady.targetNickname);
    }

    public int hashCode() {
        // Evaluates to (conversationId.hashCode() * 31 + Long.hashCode(targetUserId)) * 31 +
        // targetNickname.hashCode(). It calls hashCode directly on both strings, which depends on
        // the constructor's null checks.
        return this.targetNickname.hashCode() + (this.conversationId.hashCode() * 31 + Long.hashCode(this.targetUserId)) * 31;
    }

    public String toString() {
        return "ConversationReady(conversationId=" + this.conversationId + ", targetUserId=" + this.targetUserId + ", targetNickname=" + this.targetNickname + ")";
    }
}
