/*
 * Orders ConversationEntity values first by the PinnedComparator passed in, and only on a tie by a
 * time computed the same way for both sides. A pinned entry uses the larger of pinnedAt and
 * lastMessageTime, with each null read as 0. An unpinned entry uses lastMessageTime, or updatedAt
 * when that is null.
 */
package app.chat2;

import app.chat.PartyScreenUtils;
import com.alderex.data.local.entity.ConversationEntity;

import java.util.Comparator;

public final class ConversationOrderComparator implements Comparator {
    public final Comparator pinnedComparator;

    public ConversationOrderComparator(PinnedComparator pinnedComparator) {
        this.pinnedComparator = pinnedComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int result = pinnedComparator.compare(obj, obj2);
        if (result == 0) {
            // Newer conversations first; pinned ones use the later of pin time and last message time
            ConversationEntity conversationEntity2 = (ConversationEntity) obj2;
            Long secondTime;
            if (conversationEntity2.isPinned()) {
                Long pinnedAt = conversationEntity2.getPinnedAt();
                long pinnedTime = pinnedAt != null ? pinnedAt.longValue() : 0L;
                Long lastMessageTime = conversationEntity2.getLastMessageTime();
                secondTime = Math.max(pinnedTime, lastMessageTime != null ? lastMessageTime.longValue() : 0L);
            } else {
                Long lastMessageTime = conversationEntity2.getLastMessageTime();
                // Only unpinned entries fall back to updatedAt; a pinned entry with neither time
                // set gets 0.
                secondTime = lastMessageTime != null ? lastMessageTime.longValue() : conversationEntity2.getUpdatedAt();
            }
            ConversationEntity conversationEntity = (ConversationEntity) obj;
            Long firstTime;
            if (conversationEntity.isPinned()) {
                Long pinnedAt = conversationEntity.getPinnedAt();
                long pinnedTime = pinnedAt != null ? pinnedAt.longValue() : 0L;
                Long lastMessageTime = conversationEntity.getLastMessageTime();
                firstTime = Math.max(pinnedTime, lastMessageTime != null ? lastMessageTime.longValue() : 0L);
            } else {
                Long lastMessageTime = conversationEntity.getLastMessageTime();
                firstTime = lastMessageTime != null ? lastMessageTime.longValue() : conversationEntity.getUpdatedAt();
            }
            // The arguments go in as obj2's time then obj's time, the reverse of compare's own
            // order. For example, obj pinned at 500 with last message 300 gives 500, and obj2
            // unpinned with no message and updatedAt 400 gives 400, so compareNullable(400, 500)
            // decides the result.
            int i = PartyScreenUtils.compareNullable(secondTime, firstTime);
            return i;
        }
        return result;
    }
}
