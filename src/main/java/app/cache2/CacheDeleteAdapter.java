/*
 * Room calls createQuery to prepare one statement per instance and bind once for each entity
 * passed to insert, and the kind fixed at construction picks both. The write cases borrow
 * CacheInsertAdapter's binders, so their placeholder lists must keep the same column order:
 * footprint_cache takes 7 values, profile_viewer_cache 9 and user_profile_cache 10.
 */
package app.cache2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alderex.data.local.entity.FootprintCacheEntity;
import com.alderex.data.local.entity.ProfileViewerCacheEntity;
import com.alderex.data.local.entity.UserProfileCacheEntity;

/**
 * The REPLACE insert adapters of the DAOs and CacheMetaDao's expiry statement in one class; kind
 * 1 deletes cache_meta rows whose expireAt is below the bound time, 4 writes footprint_cache,
 * 5 profile_viewer_cache and any other user_profile_cache rows, each replacing a row with the
 * same key.
 */
public final class CacheDeleteAdapter extends EntityInsertionAdapter<Object> {
    public final Object dao;
    /**
     * Fixed for the instance's lifetime. Kind 2, 3 or any other unlisted number takes the default
     * branch in both switches and writes user_profile_cache.
     */
    public final int kind;

    public CacheDeleteAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (this.kind) {
            case 1:
                return "DELETE FROM cache_meta WHERE expireAt < ?";
            case 4:
                return "INSERT OR REPLACE INTO `footprint_cache` (`statusId`,`latitude`,`longitude`,`locationName`,`content`,`createTime`,`cachedAt`) VALUES (?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `profile_viewer_cache` (`userId`,`nickname`,`avatarUrl`,`viewTime`,`viewTimeFull`,`isOnline`,`friendLevel`,`city`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `user_profile_cache` (`userId`,`nickname`,`avatarUrl`,`phone`,`gender`,`signature`,`birthday`,`vipLevel`,`isRealNameVerified`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Each cast must match the kind's table. An entity of another class throws ClassCastException
     * before any value is bound, so nothing is written.
     */
    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 4:
                CacheInsertAdapter.bindFootprintCache(statement, (FootprintCacheEntity) entity);
                return;
            case 5:
                CacheInsertAdapter.bindProfileViewerCache(statement, (ProfileViewerCacheEntity) entity);
                return;
            default:
                CacheInsertAdapter.bindUserProfileCache(statement, (UserProfileCacheEntity) entity);
                return;
        }
    }
}
