/*
 * Supplies the SQL for the two shared blacklist_cache delete statements: kind 0 deletes one
 * userId's rows and every other kind empties the table; Room compiles each statement once and
 * reuses it.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BlacklistCacheDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public BlacklistCacheDeleteQuery(AppDatabase appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM blacklist_cache WHERE userId = ?";
            default:
                return "DELETE FROM blacklist_cache";
        }
    }
}
