package app.coroutine.utils

import androidx.room.RoomDatabase
import app.cache2.BlacklistCacheDao
import app.cache2.ConversationDao
import app.cache2.ConversationMessageDao
import app.cache2.FootprintDao
import app.cache2.GroupCacheDao
import app.cache2.GroupMemberCacheDao
import app.cache2.InvitationCacheDao
import app.cache2.ProfileViewerCacheDao
import app.cache2.StatusCacheDao
import app.cache2.UserProfileCacheRepository
import java.util.concurrent.Callable

/**
 * The body of the DAOs' clear methods, run by CoroutinesRoom.execute in a transaction: msgId picks
 * the DAO and its table (5 blacklist_cache, 6 conversations, 10 friends, 12 group_cache,
 * 13 group_member_cache, 14 invitation_cache, 17 profile_viewer_cache, 18 status_cache, 19 footprint_cache, any other
 * user_profile_cache), and every row of it is deleted.
 */
class TransactionRunnable(private val dao: Any, private val msgId: Int) : Callable<Unit> {
    override fun call() {
        val (database: RoomDatabase, table: String) = when (msgId) {
            5 -> (dao as BlacklistCacheDao).database to "blacklist_cache"
            6 -> (dao as ConversationDao).database to "conversations"
            10 -> (dao as ConversationMessageDao).database to "friends"
            12 -> (dao as GroupCacheDao).database to "group_cache"
            13 -> (dao as GroupMemberCacheDao).database to "group_member_cache"
            14 -> (dao as InvitationCacheDao).database to "invitation_cache"
            17 -> (dao as ProfileViewerCacheDao).database to "profile_viewer_cache"
            18 -> (dao as StatusCacheDao).database to "status_cache"
            19 -> (dao as FootprintDao).database to "footprint_cache"
            else -> (dao as UserProfileCacheRepository).database to "user_profile_cache"
        }
        database.compileStatement("DELETE FROM `$table`").use { it.executeUpdateDelete() }
    }
}
