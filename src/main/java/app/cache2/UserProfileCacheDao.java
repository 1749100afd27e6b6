package app.cache2;

import com.alderex.data.local.entity.UserProfileCacheEntity;

import kotlin.coroutines.Continuation;

/**
 * The user profile cache DAO that AppDatabase hands out; UserProfileCacheRepository implements it.
 */
public interface UserProfileCacheDao {
    Object upsertUserProfile(UserProfileCacheEntity userProfileCacheEntity, Continuation continuation);

    Object getUserProfileOnce(long userId, Continuation<? super UserProfileCacheEntity> continuation);
}
