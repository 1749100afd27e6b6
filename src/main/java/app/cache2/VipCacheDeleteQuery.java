/*
 * Supplies the SQL for VipCacheDao's shared delete statements, chosen by kind. Kinds 0 and 1 empty
 * vip_plan_cache and vip_benefits_cache, kind 2 deletes benefits cached before a bound cutoff, and
 * any other value does the same for plans.
 */
package app.cache2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VipCacheDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public VipCacheDeleteQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM vip_plan_cache";
            case 1:
                return "DELETE FROM vip_benefits_cache";
            case 2:
                return "DELETE FROM vip_benefits_cache WHERE cachedAt < ?";
            default:
                return "DELETE FROM vip_plan_cache WHERE cachedAt < ?";
        }
    }
}
