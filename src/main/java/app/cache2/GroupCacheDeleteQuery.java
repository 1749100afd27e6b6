/*
 * Gives the SQL for the shared group_cache deletes: kind 0 removes one groupId's row and is used
 * by DeleteCallable kind 3, and every other kind empties the table.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GroupCacheDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public GroupCacheDeleteQuery(AppDatabase appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM group_cache WHERE groupId = ?";
            default:
                return "DELETE FROM group_cache";
        }
    }
}
