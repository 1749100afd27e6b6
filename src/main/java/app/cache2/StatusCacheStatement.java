package app.cache2;

import room.AppDatabase2;
import room.SharedStatement;

public final class StatusCacheStatement extends SharedStatement {
    // Selects which status cache statement this instance compiles.
    public final int kind;

    public StatusCacheStatement(AppDatabase2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // room.SharedStatement
    public final String createQuery() {
        // Kind 0 deletes one feed type, kind 1 deletes every row with cachedAt strictly below the
        // bound cutoff, and any other kind clears the table.
        switch (this.kind) {
            case 0:
                return "DELETE FROM status_cache WHERE feedType = ?";
            case 1:
                return "DELETE FROM status_cache WHERE cachedAt < ?";
            default:
                return "DELETE FROM status_cache";
        }
    }
}
