/*
 * Insert adapter for the two VIP cache tables, where kind selects both the SQL and how an entity
 * is bound to it. Kind 0 writes VipPlanCacheEntity rows into vip_plan_cache with INSERT OR
 * REPLACE. Any other kind writes VipBenefitsCacheEntity rows into vip_benefits_cache with a plain
 * INSERT, which fails on a duplicate key. createQuery and bind must agree: each placeholder index
 * in bind lines up with the column at that position in the query.
 */
package app.cache2;

import com.alderex.data.local.entity.VipBenefitsCacheEntity;
import com.alderex.data.local.entity.VipPlanCacheEntity;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;

public final class VipCacheInsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public VipCacheInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // 21 columns and 21 placeholders; the REPLACE conflict clause deletes any row that
                // clashes on a unique key before inserting.
                return "INSERT OR REPLACE INTO `vip_plan_cache` (`id`,`level`,`name`,`levelName`,`durationDays`,`priceCents`,`originalPriceCents`,`maxL3Friends`,`maxBurnGroups`,`maxNormalGroups`,`maxGroupMembers`,`maxMonthlyParties`,`priorityDisplay`,`revokeTimeLimitMinutes`,`maxFavorites`,`maxProfileViewers`,`profileViewHours`,`voiceToText`,`mediaSave`,`decorationCount`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // 17 columns and no conflict clause, so inserting an existing id throws a
                // constraint error. VipCacheDao handles that by pairing kind 1 with an update
                // adapter inside an EntityUpsertionAdapter.
                return "INSERT INTO `vip_benefits_cache` (`id`,`vipLevel`,`levelName`,`maxL3Friends`,`maxBurnGroups`,`maxNormalGroups`,`maxGroupMembers`,`maxMonthlyParties`,`priorityDisplay`,`revokeTimeLimitMinutes`,`maxFavorites`,`maxProfileViewers`,`profileViewHours`,`voiceToText`,`mediaSave`,`expireTime`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // The cast must match the kind: passing a VipBenefitsCacheEntity to a kind 0 adapter
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                VipPlanCacheEntity vipPlanCacheEntity = (VipPlanCacheEntity) obj;
                sqliteStatement.bindLong(1, vipPlanCacheEntity.getId());
                sqliteStatement.bindLong(2, vipPlanCacheEntity.getLevel());
                sqliteStatement.bindString(3, vipPlanCacheEntity.getName());
                sqliteStatement.bindString(4, vipPlanCacheEntity.getLevelName());
                sqliteStatement.bindLong(5, vipPlanCacheEntity.getDurationDays());
                sqliteStatement.bindLong(6, vipPlanCacheEntity.getPriceCents());
                sqliteStatement.bindLong(7, vipPlanCacheEntity.getOriginalPriceCents());
                sqliteStatement.bindLong(8, vipPlanCacheEntity.getMaxL3Friends());
                sqliteStatement.bindLong(9, vipPlanCacheEntity.getMaxBurnGroups());
                sqliteStatement.bindLong(10, vipPlanCacheEntity.getMaxNormalGroups());
                sqliteStatement.bindLong(11, vipPlanCacheEntity.getMaxGroupMembers());
                sqliteStatement.bindLong(12, vipPlanCacheEntity.getMaxMonthlyParties());
                // Booleans are stored as integers, so a true priorityDisplay binds 1 and a false
                // one binds 0.
                sqliteStatement.bindLong(13, vipPlanCacheEntity.getPriorityDisplay() ? 1L : 0L);
                sqliteStatement.bindLong(14, vipPlanCacheEntity.getRevokeTimeLimitMinutes());
                sqliteStatement.bindLong(15, vipPlanCacheEntity.getMaxFavorites());
                sqliteStatement.bindLong(16, vipPlanCacheEntity.getMaxProfileViewers());
                sqliteStatement.bindLong(17, vipPlanCacheEntity.getProfileViewHours());
                sqliteStatement.bindLong(18, vipPlanCacheEntity.getVoiceToText() ? 1L : 0L);
                sqliteStatement.bindLong(19, vipPlanCacheEntity.getMediaSave() ? 1L : 0L);
                // decorationCount gets an explicit NULL when absent, since bindString rejects
                // null; name and levelName have no such check.
                if (vipPlanCacheEntity.getDecorationCount() == null) {
                    sqliteStatement.bindNull(20);
                } else {
                    sqliteStatement.bindString(20, vipPlanCacheEntity.getDecorationCount());
                }
                // cachedAt fills the last placeholder, index 21, matching the final column in the
                // query.
                sqliteStatement.bindLong(21, vipPlanCacheEntity.getCachedAt());
                return;
            default:
                // Indices restart at 1 for the benefits layout; for example, voiceToText is at 14
                // here but at 18 in the plan layout.
                VipBenefitsCacheEntity vipBenefitsCacheEntity = (VipBenefitsCacheEntity) obj;
                sqliteStatement.bindLong(1, vipBenefitsCacheEntity.getId());
                sqliteStatement.bindLong(2, vipBenefitsCacheEntity.getVipLevel());
                sqliteStatement.bindString(3, vipBenefitsCacheEntity.getLevelName());
                sqliteStatement.bindLong(4, vipBenefitsCacheEntity.getMaxL3Friends());
                sqliteStatement.bindLong(5, vipBenefitsCacheEntity.getMaxBurnGroups());
                sqliteStatement.bindLong(6, vipBenefitsCacheEntity.getMaxNormalGroups());
                sqliteStatement.bindLong(7, vipBenefitsCacheEntity.getMaxGroupMembers());
                sqliteStatement.bindLong(8, vipBenefitsCacheEntity.getMaxMonthlyParties());
                sqliteStatement.bindLong(9, vipBenefitsCacheEntity.getPriorityDisplay() ? 1L : 0L);
                sqliteStatement.bindLong(10, vipBenefitsCacheEntity.getRevokeTimeLimitMinutes());
                sqliteStatement.bindLong(11, vipBenefitsCacheEntity.getMaxFavorites());
                sqliteStatement.bindLong(12, vipBenefitsCacheEntity.getMaxProfileViewers());
                sqliteStatement.bindLong(13, vipBenefitsCacheEntity.getProfileViewHours());
                sqliteStatement.bindLong(14, vipBenefitsCacheEntity.getVoiceToText() ? 1L : 0L);
                sqliteStatement.bindLong(15, vipBenefitsCacheEntity.getMediaSave() ? 1L : 0L);
                // expireTime is bound as NULL when absent, the same pattern decorationCount
                // follows for plans.
                if (vipBenefitsCacheEntity.getExpireTime() == null) {
                    sqliteStatement.bindNull(16);
                } else {
                    sqliteStatement.bindString(16, vipBenefitsCacheEntity.getExpireTime());
                }
                // Last of the 17 placeholders.
                sqliteStatement.bindLong(17, vipBenefitsCacheEntity.getCachedAt());
                return;
        }
    }
}
