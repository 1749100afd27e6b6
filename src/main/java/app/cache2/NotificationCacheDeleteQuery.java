/*
 * Provides the SQL for the shared notification_cache deletes: kind 0 drops rows cached strictly
 * before the bound time, and every other kind empties the table.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NotificationCacheDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public NotificationCacheDeleteQuery(AppDatabase appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM notification_cache WHERE cachedAt < ?";
            default:
                return "DELETE FROM notification_cache";
        }
    }
}
