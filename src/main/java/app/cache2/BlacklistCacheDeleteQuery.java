package app.cache2;

import f5.AppDatabase2;
import f5.SharedStatement;

public final class BlacklistCacheDeleteQuery extends SharedStatement {
    public final int kind;

    public BlacklistCacheDeleteQuery(AppDatabase2 appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kind 0 deletes one userId's rows; any other kind clears blacklist_cache.
        switch (this.kind) {
            case 0:
                return "DELETE FROM blacklist_cache WHERE userId = ?";
            default:
                return "DELETE FROM blacklist_cache";
        }
    }
}
