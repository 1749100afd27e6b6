/*
 * Compiles the two group_member_cache deletes for shared reuse. Kind 0 deletes one group's rows
 * and needs the group id bound at 1; any other kind empties the table.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GroupMemberCacheStatement extends SharedSQLiteStatement {
    // Selects which group member cache statement this instance compiles.
    public final int kind;

    public GroupMemberCacheStatement(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM group_member_cache WHERE groupId = ?";
            default:
                return "DELETE FROM group_member_cache";
        }
    }
}
