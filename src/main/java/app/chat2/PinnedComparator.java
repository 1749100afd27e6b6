/*
 * Compares two ConversationEntity values by their pinned flag alone; ConversationOrderComparator
 * uses it as its first key.
 */
package app.chat2;

import app.chat.PartyScreenUtils;
import com.alderex.data.local.entity.ConversationEntity;

import java.util.Comparator;

public final class PinnedComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ConversationEntity conversationEntity = (ConversationEntity) obj2;
        ConversationEntity conversationEntity2 = (ConversationEntity) obj;
        // obj2's flag is passed first, which reverses the order compareNullable applies to the two
        // booleans.
        return PartyScreenUtils.compareNullable(
                conversationEntity.isPinned(),
                conversationEntity2.isPinned());
    }
}
