/*
 * Supplies the SQL for a shared Room statement on the friends table, chosen by kind. Kind 0
 * deletes one friend by id, kind 1 deletes all friends, and any other value updates a friend's
 * remarkName.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FriendsDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public FriendsDeleteQuery(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM friends WHERE friendId = ?";
            case 1:
                return "DELETE FROM friends";
            default:
                // Parameter order here is remarkName first, friendId second.
                return "UPDATE friends SET remarkName = ? WHERE friendId = ?";
        }
    }
}
