package app.cache2;

import f5.AppDatabase2;
import f5.SharedStatement;

public final class NotificationCacheDeleteQuery extends SharedStatement {
    public final int kind;

    public NotificationCacheDeleteQuery(AppDatabase2 appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kind 0 deletes rows cached before the bound time; every other kind clears the whole
        // table.
        switch (this.kind) {
            case 0:
                return "DELETE FROM notification_cache WHERE cachedAt < ?";
            default:
                return "DELETE FROM notification_cache";
        }
    }
}
