/*
 * Compiles the three status_cache deletes for shared reuse: kind 0 by feedType, 1 by a cachedAt
 * cutoff, any other kind the whole table.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StatusCacheStatement extends SharedSQLiteStatement {
    // Selects which status cache statement this instance compiles.
    public final int kind;

    public StatusCacheStatement(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM status_cache WHERE feedType = ?";
            case 1:
                // Strict less-than, so a row whose cachedAt equals the cutoff is kept.
                return "DELETE FROM status_cache WHERE cachedAt < ?";
            default:
                return "DELETE FROM status_cache";
        }
    }
}
