package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PartyCacheDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public PartyCacheDeleteQuery(AppDatabase appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kind 0 deletes one moduleKey's rows, bound as the only parameter; other kinds clear
        // party_cache.
        switch (this.kind) {
            case 0:
                return "DELETE FROM party_cache WHERE moduleKey = ?";
            default:
                return "DELETE FROM party_cache";
        }
    }
}
