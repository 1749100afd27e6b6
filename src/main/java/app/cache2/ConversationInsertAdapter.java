/*
 * Builds the SQL and the bindings Room uses to insert ConversationEntity rows into the
 * conversations table. kind picks the statement text in createQuery, and bind casts each object
 * and hands it to bindEntity, which fills the 16 placeholders in the column order of that text.
 * Both kinds bind the same way, so only the conflict clause differs.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.alderex.data.local.entity.ConversationEntity;

public final class ConversationInsertAdapter extends EntityInsertionAdapter {
    // Selects plain insert or insert-or-replace.
    public final int kind;

    /**
     * kind is kept as given; 0 selects plain INSERT and every other value, negative ones included,
     * selects INSERT OR REPLACE.
     */
    public ConversationInsertAdapter(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // With plain INSERT, a row that violates a unique or primary-key constraint makes
                // the statement fail with a constraint error.
                return "INSERT INTO `conversations` (`id`,`type`,`targetUserId`,`targetNickname`,`targetAvatar`,`lastMessage`,`lastMessageTime`,`lastMessageType`,`unreadCount`,`isPinned`,`isMuted`,`hasMention`,`pinnedAt`,`updatedAt`,`isGroupDissolved`,`isFriendDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // OR REPLACE deletes the conflicting row and then inserts the new one, so an
                // existing conversation is overwritten in full.
                return "INSERT OR REPLACE INTO `conversations` (`id`,`type`,`targetUserId`,`targetNickname`,`targetAvatar`,`lastMessage`,`lastMessageTime`,`lastMessageType`,`unreadCount`,`isPinned`,`isMuted`,`hasMention`,`pinnedAt`,`updatedAt`,`isGroupDissolved`,`isFriendDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Room calls this for each entity before executing; an object that is not a ConversationEntity
     * fails the cast with ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                bindEntity(sqliteStatement, (ConversationEntity) obj);
                return;
            default:
                bindEntity(sqliteStatement, (ConversationEntity) obj);
                return;
        }
    }

    /**
     * Fills parameters 1 to 16 in the order of the column list; a change to the column list in
     * createQuery must move the matching bind call.
     */
    public final void bindEntity(SupportSQLiteStatement sqliteStatement, ConversationEntity conversationEntity) {
        switch (this.kind) {
            case 0:
                // id, type and targetNickname are bound with bindString and no null check, so they
                // are expected to be non-null.
                sqliteStatement.bindString(1, conversationEntity.getId());
                sqliteStatement.bindString(2, conversationEntity.getType());
                sqliteStatement.bindLong(3, conversationEntity.getTargetUserId());
                sqliteStatement.bindString(4, conversationEntity.getTargetNickname());
                // The five nullable columns (targetAvatar, lastMessage, lastMessageTime,
                // lastMessageType, pinnedAt) get SQL NULL when the getter returns null, otherwise
                // their value.
                if (conversationEntity.getTargetAvatar() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, conversationEntity.getTargetAvatar());
                }
                if (conversationEntity.getLastMessage() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, conversationEntity.getLastMessage());
                }
                if (conversationEntity.getLastMessageTime() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    // lastMessageTime is a boxed Long, unboxed only after the null check.
                    sqliteStatement.bindLong(7, conversationEntity.getLastMessageTime().longValue());
                }
                if (conversationEntity.getLastMessageType() == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, conversationEntity.getLastMessageType());
                }
                sqliteStatement.bindLong(9, conversationEntity.getUnreadCount());
                // Booleans are stored as integers: true becomes 1 and false 0, so an unpinned
                // entity binds 0 at parameter 10.
                sqliteStatement.bindLong(10, conversationEntity.isPinned() ? 1 : 0);
                sqliteStatement.bindLong(11, conversationEntity.isMuted() ? 1 : 0);
                sqliteStatement.bindLong(12, conversationEntity.getHasMention() ? 1 : 0);
                // For example, an entity with pinnedAt null and isPinned false binds NULL at 13
                // and 0 at 10.
                if (conversationEntity.getPinnedAt() == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindLong(13, conversationEntity.getPinnedAt().longValue());
                }
                // updatedAt and unreadCount are bound directly from their getters, with no NULL
                // branch.
                sqliteStatement.bindLong(14, conversationEntity.getUpdatedAt());
                sqliteStatement.bindLong(15, conversationEntity.isGroupDissolved() ? 1 : 0);
                sqliteStatement.bindLong(16, conversationEntity.isFriendDeleted() ? 1 : 0);
                return;
            // Identical to kind 0; only the SQL text chosen in createQuery differs.
            default:
                sqliteStatement.bindString(1, conversationEntity.getId());
                sqliteStatement.bindString(2, conversationEntity.getType());
                sqliteStatement.bindLong(3, conversationEntity.getTargetUserId());
                sqliteStatement.bindString(4, conversationEntity.getTargetNickname());
                if (conversationEntity.getTargetAvatar() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, conversationEntity.getTargetAvatar());
                }
                if (conversationEntity.getLastMessage() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, conversationEntity.getLastMessage());
                }
                if (conversationEntity.getLastMessageTime() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindLong(7, conversationEntity.getLastMessageTime().longValue());
                }
                if (conversationEntity.getLastMessageType() == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, conversationEntity.getLastMessageType());
                }
                sqliteStatement.bindLong(9, conversationEntity.getUnreadCount());
                sqliteStatement.bindLong(10, conversationEntity.isPinned() ? 1 : 0);
                sqliteStatement.bindLong(11, conversationEntity.isMuted() ? 1 : 0);
                sqliteStatement.bindLong(12, conversationEntity.getHasMention() ? 1 : 0);
                if (conversationEntity.getPinnedAt() == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindLong(13, conversationEntity.getPinnedAt().longValue());
                }
                sqliteStatement.bindLong(14, conversationEntity.getUpdatedAt());
                sqliteStatement.bindLong(15, conversationEntity.isGroupDissolved() ? 1 : 0);
                sqliteStatement.bindLong(16, conversationEntity.isFriendDeleted() ? 1 : 0);
                return;
        }
    }
}
