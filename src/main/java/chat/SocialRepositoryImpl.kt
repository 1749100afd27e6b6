/*
 * Implements db.SocialRepository by handing each call to a separate task class or top-level
 * function from app.chat, run inside withContext(Dispatchers.IO) so callers suspend instead of
 * blocking their thread. The API client, the three DAOs and the network monitor are public
 * properties, and most tasks receive the repository itself, so they can reach these dependencies
 * through it. The only state owned here is the mutex that serializes refreshSession. Every other
 * method can run concurrently with the others and with a refresh.
 */
package chat

import com.alderex.data.remote.api.SocialApi
import app.cache2.BlacklistCacheDao
import app.cache2.ConversationMessageDao
import app.cache2.FriendRequestDao
import app.chat.AddFriendAction
import app.chat.BlockUserJob
import app.chat.CheckFriendStatusJob
import app.chat.DeleteFriendSuspend
import app.chat.FetchFriendRequestsAction
import app.chat.FriendListFetcher
import app.chat.FriendListLoader
import app.chat.PendingCountCall
import app.chat.PrivateConversationFetcher
import app.chat.QrCodeLoader
import app.chat.RejectFriendRequestSuspend
import app.chat.ScanQrcodeCall
import app.chat.SendFriendRequest
import app.chat.UnblockUser
import app.chat.UpdateFriendLevel
import app.chat.UpdateRemarkCoroutine
import app.chat.UserSearchAction
import app.chat.acceptFriendRequest
import app.chat.fetchBlacklist
import app.chat.friendLevelSuspend
import app.chat.loadUserHomepage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.network.NetworkMonitor

class SocialRepositoryImpl(
    val socialApi: SocialApi,
    val localStore: ConversationMessageDao,
    val remoteConfig: FriendRequestDao,
    val sessionStore: BlacklistCacheDao,
    val eventTracker: NetworkMonitor
) : db.SocialRepository {

    /**
     * Guards only refreshSession. No other method acquires it, so a refresh can still overlap with
     * any other call on this repository.
     */
    val mutex: Mutex = Mutex()

    /**
     * Every method hands this repository to its task and runs that task inside
     * withContext(Dispatchers.IO), suspending the caller until it returns.
     */
    override suspend fun getUserProfile(userId: Long) = withContext(Dispatchers.IO) { acceptFriendRequest(userId) }
    override suspend fun loadFeed(userId: Long, page: Int, keyword: String) = withContext(Dispatchers.IO) { AddFriendAction(userId, page, keyword, this@SocialRepositoryImpl)() }
    override suspend fun getFollowers(userId: Long) = withContext(Dispatchers.IO) { BlockUserJob(userId, this@SocialRepositoryImpl, "").execute() }
    override suspend fun getFollowing(userId: Long) = withContext(Dispatchers.IO) { CheckFriendStatusJob(userId, this@SocialRepositoryImpl).execute() }
    override suspend fun getFriends(userId: Long) = withContext(Dispatchers.IO) { DeleteFriendSuspend(this@SocialRepositoryImpl, userId).invoke() }
    /**
     * Unlike most methods here, the function called receives only the paging arguments and not
     * this repository.
     */
    override suspend fun getComments(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { fetchBlacklist(page, pageSize) }
    override suspend fun getLikeCount(userId: Long) = withContext(Dispatchers.IO) { friendLevelSuspend(this@SocialRepositoryImpl, userId) }
    override suspend fun getPosts(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { FetchFriendRequestsAction(this@SocialRepositoryImpl, page, pageSize).execute() }
    override suspend fun getNotifications(page: Int, pageSize: Int, type: Int?) = withContext(Dispatchers.IO) { FriendListFetcher(this@SocialRepositoryImpl, page, pageSize, type)() }
    /**
     * Reuses the notifications task with fixed arguments (page 1, page size 100, no type filter).
     * It then maps what the task returns down to each pair's first component.
     */
    override suspend fun getSelfInfo() = withContext(Dispatchers.IO) { FriendListFetcher(this@SocialRepositoryImpl, 1, 100, null)().map { it.first } }
    /**
     * Passes the withContext coroutine scope to the task. Because withContext waits for its child
     * coroutines, anything the task launches in that scope finishes before this call returns.
     */
    override suspend fun getBlockedUsers(userId: Long) = withContext(Dispatchers.IO) { PrivateConversationFetcher(userId, this@SocialRepositoryImpl)(this) }
    override suspend fun syncContacts() = withContext(Dispatchers.IO) { PendingCountCall(this@SocialRepositoryImpl).call() }
    override suspend fun getFavorites(userId: Long) = withContext(Dispatchers.IO) { loadUserHomepage(userId) }
    override suspend fun searchUsers(keyword: String) = withContext(Dispatchers.IO) { ScanQrcodeCall(this@SocialRepositoryImpl, keyword)() }

    // Only one session refresh runs at a time.
    override suspend fun refreshSession(): Result<Unit> {
        // The lock is taken before the try block, so if the caller is cancelled while waiting, the
        // finally block never runs an unlock on a lock it never held. Concurrent callers queue up:
        // a second call waits for the first to finish, then runs its own refresh instead of
        // sharing the first result.
        mutex.lock(null)
        try {
            return withContext(Dispatchers.IO) { FriendListLoader(this@SocialRepositoryImpl)() }
        } finally {
            // This runs whether the task returns, throws or is cancelled, so a failed refresh
            // never leaves later callers suspended on the lock.
            mutex.unlock(null)
        }
    }

    override suspend fun logout() = withContext(Dispatchers.IO) { QrCodeLoader(this@SocialRepositoryImpl)() }
    override suspend fun getMessages(userId: Long) = withContext(Dispatchers.IO) { RejectFriendRequestSuspend(this@SocialRepositoryImpl, userId).invoke() }
    override suspend fun checkNickname(keyword: String) = withContext(Dispatchers.IO) { UserSearchAction(this@SocialRepositoryImpl, keyword).execute() }
    /**
     * The task is built with only the repository. The userId and nickname go to its invoke call,
     * not to its constructor.
     */
    override suspend fun updateNickname(userId: Long, nickname: String) = withContext(Dispatchers.IO) { SendFriendRequest(this@SocialRepositoryImpl)(userId, nickname) }
    override suspend fun getAvatar(userId: Long) = withContext(Dispatchers.IO) { UnblockUser(this@SocialRepositoryImpl, userId)() }
    /** page carries the new friend level. */
    override suspend fun getStickers(userId: Long, page: Int) = withContext(Dispatchers.IO) { UpdateFriendLevel(this@SocialRepositoryImpl, userId, page)() }
    /**
     * Argument order differs from most tasks here: userId comes before the repository, as in the
     * getFollowers and getFollowing tasks.
     */
    override suspend fun reportUser(userId: Long, reason: String) = withContext(Dispatchers.IO) { UpdateRemarkCoroutine(userId, this@SocialRepositoryImpl, reason)() }
}
