/*
 * Builds the SQL and bindings Room uses to update ConversationEntity rows in the conversations
 * table, matching each row by id. createQuery picks the text from kind, and bind casts the object
 * and delegates to bindEntity. bindEntity fills 17 placeholders: the 16 column values in SET order
 * and then the id for WHERE. Both kinds bind identically.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.alderex.data.local.entity.ConversationEntity;

public final class ConversationUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Selects plain update or update-or-abort.
    public final int kind;

    /**
     * 0 selects plain UPDATE; any other value selects UPDATE OR ABORT.
     */
    public ConversationUpdateAdapter(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Every column is rewritten, id included; because the same id is bound to the SET
                // and to the WHERE, the key itself stays unchanged.
                return "UPDATE `conversations` SET `id` = ?,`type` = ?,`targetUserId` = ?,`targetNickname` = ?,`targetAvatar` = ?,`lastMessage` = ?,`lastMessageTime` = ?,`lastMessageType` = ?,`unreadCount` = ?,`isPinned` = ?,`isMuted` = ?,`hasMention` = ?,`pinnedAt` = ?,`updatedAt` = ?,`isGroupDissolved` = ?,`isFriendDeleted` = ? WHERE `id` = ?";
            default:
                // ABORT is SQLite's default conflict resolution. On a constraint conflict this
                // form therefore behaves like the plain UPDATE: the statement's changes are undone
                // and an error is raised.
                return "UPDATE OR ABORT `conversations` SET `id` = ?,`type` = ?,`targetUserId` = ?,`targetNickname` = ?,`targetAvatar` = ?,`lastMessage` = ?,`lastMessageTime` = ?,`lastMessageType` = ?,`unreadCount` = ?,`isPinned` = ?,`isMuted` = ?,`hasMention` = ?,`pinnedAt` = ?,`updatedAt` = ?,`isGroupDissolved` = ?,`isFriendDeleted` = ? WHERE `id` = ?";
        }
    }

    /**
     * Room calls this for each entity before executing the statement; an object of another type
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
     * Parameter positions follow the SET list, so adding or moving a column means changing both
     * the query text and these bind calls.
     */
    public final void bindEntity(SupportSQLiteStatement sqliteStatement, ConversationEntity conversationEntity) {
        switch (this.kind) {
            case 0:
                // id, type and targetNickname have no null branch and must be non-null.
                sqliteStatement.bindString(1, conversationEntity.getId());
                sqliteStatement.bindString(2, conversationEntity.getType());
                sqliteStatement.bindLong(3, conversationEntity.getTargetUserId());
                sqliteStatement.bindString(4, conversationEntity.getTargetNickname());
                // Each nullable column binds SQL NULL when its getter returns null, which clears
                // the stored value rather than keeping it.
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
                // Booleans go in as 1 for true and 0 for false.
                sqliteStatement.bindLong(10, conversationEntity.isPinned() ? 1 : 0);
                sqliteStatement.bindLong(11, conversationEntity.isMuted() ? 1 : 0);
                sqliteStatement.bindLong(12, conversationEntity.getHasMention() ? 1 : 0);
                if (conversationEntity.getPinnedAt() == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindLong(13, conversationEntity.getPinnedAt().longValue());
                }
                // updatedAt is taken from the entity as is, so a caller that wants a fresh time
                // must set it before passing the entity.
                sqliteStatement.bindLong(14, conversationEntity.getUpdatedAt());
                sqliteStatement.bindLong(15, conversationEntity.isGroupDissolved() ? 1 : 0);
                sqliteStatement.bindLong(16, conversationEntity.isFriendDeleted() ? 1 : 0);
                // Parameter 17 feeds WHERE `id` = ?; an entity whose id is not in the table
                // updates no row and raises no error.
                sqliteStatement.bindString(17, conversationEntity.getId());
                return;
            // Same bindings as kind 0; the only difference is the OR ABORT clause.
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
                // The id is bound twice, at 1 and at 17 (for example "c1" at both), so SET writes
                // back the same key the WHERE matched.
                sqliteStatement.bindString(17, conversationEntity.getId());
                return;
        }
    }
}
