/*
 * Compiles one of thirteen conversation statements for Room's shared-statement reuse. kind picks
 * the text in createQuery: 0 to 11 each have their own case, and any other value falls to the
 * delete by id.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConversationUpdateStatement extends SharedSQLiteStatement {
    // Selects which conversation statement this instance compiles.
    public final int kind;

    public ConversationUpdateStatement(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "UPDATE conversations SET hasMention = ? WHERE id = ?";
            case 1:
                // No WHERE clause: every conversation row is removed.
                return "DELETE FROM conversations";
            case 2:
                return "UPDATE conversations SET isGroupDissolved = 1 WHERE id = ?";
            case 3:
                return "UPDATE conversations SET isFriendDeleted = 1 WHERE id = ?";
            case 4:
                return "UPDATE conversations SET isFriendDeleted = 0 WHERE id = ?";
            case 5:
                // Matches targetUserId rather than id, so every conversation with that target user
                // gets the new avatar.
                return "UPDATE conversations SET targetAvatar = ? WHERE targetUserId = ?";
            case 6:
                return "UPDATE conversations SET lastMessage = ?, lastMessageTime = ?, lastMessageType = ?, updatedAt = ? WHERE id = ?";
            case 7:
                // Adds the bound amount to the stored count, e.g. 3 plus a bound 2 gives 5; a
                // negative value lowers it.
                return "UPDATE conversations SET unreadCount = unreadCount + ? WHERE id = ?";
            case 8:
                return "UPDATE conversations SET unreadCount = 0 WHERE id = ?";
            case 9:
                return "UPDATE conversations SET unreadCount = ? WHERE id = ?";
            case 10:
                // Binds three parameters: isPinned, pinnedAt and then the id in WHERE.
                return "UPDATE conversations SET isPinned = ?, pinnedAt = ? WHERE id = ?";
            case 11:
                return "UPDATE conversations SET isMuted = ? WHERE id = ?";
            default:
                return "DELETE FROM conversations WHERE id = ?";
        }
    }
}
