/*
 * Chat action carrying the list index and the id of the message to scroll to for a mention.
 * Equality and hash depend on both values.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ScrollToMentionMessage extends ChatAction {
    public final int targetIndex;
    public final String messageId;

    public ScrollToMentionMessage(int targetIndex, String messageId) {
        // messageId must be non-null: checkParameterNotNull rejects null before any field is set,
        // and hashCode relies on that.
        ChatUtils.checkParameterNotNull(messageId, "messageId");
        this.targetIndex = targetIndex;
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScrollToMentionMessage)) return false;
        ScrollToMentionMessage other = (ScrollToMentionMessage) o;
        if (this.targetIndex != other.targetIndex) return false;
        if (!ChatUtils.areEqual(this.messageId, other.messageId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For targetIndex 2 and messageId "a", the hash is 97 + 2 * 31 = 159.
        return this.messageId.hashCode() + (Integer.hashCode(this.targetIndex) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ScrollToMentionMessage(targetIndex=");
        builder.append(this.targetIndex);
        builder.append(", messageId=");
        builder.append(this.messageId);
        builder.append(")");
        return builder.toString();
    }
}
