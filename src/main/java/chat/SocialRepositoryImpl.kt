package chat

import com.alderex.data.remote.api.SocialApi
import app.cache2.BlacklistCacheDao
import app.cache2.ConversationMessageDao
import app.cache2.FriendRequestDao
import dd.j0_2
import kotlinx.coroutines.withContext
import network.NetworkMonitor

class SocialRepositoryImpl(
    val SocialApi: SocialApi,
    val localStore: ConversationMessageDao,
    val remoteConfig: FriendRequestDao,
    val sessionStore: BlacklistCacheDao,
    val eventTracker: NetworkMonitor
) : db.SocialRepository {

    /**
     * One instance per repository, so refreshes are serialized only among calls on the same
     * object.
     */
    val mutex: ld.d_2 = ld.e_2.a()

    /**
     * Every method hands this repository to its task and runs that task inside
     * withContext(j0_2.b), suspending the caller until it returns.
     */
    override suspend fun getUserProfile(userId: Long) = withContext(j0_2.b) { userProfileTask(userId, this@SocialRepositoryImpl) }
    override suspend fun loadFeed(userId: Long, page: Int, keyword: String) = withContext(j0_2.b) { feedTask(userId, page, keyword, this@SocialRepositoryImpl) }
    override suspend fun getFollowers(userId: Long) = withContext(j0_2.b) { followersTask(userId, this@SocialRepositoryImpl, null) }
    override suspend fun getFollowing(userId: Long) = withContext(j0_2.b) { followingTask(userId, this@SocialRepositoryImpl) }
    override suspend fun getFriends(userId: Long) = withContext(j0_2.b) { friendsTask(userId, this@SocialRepositoryImpl) }
    override suspend fun getComments(page: Int, pageSize: Int) = withContext(j0_2.b) { commentsTask(this@SocialRepositoryImpl, page, pageSize) }
    override suspend fun getLikeCount(userId: Long) = withContext(j0_2.b) { likeCountTask(userId, this@SocialRepositoryImpl) }
    override suspend fun getPosts(page: Int, pageSize: Int) = withContext(j0_2.b) { postsTask(this@SocialRepositoryImpl, page, pageSize) }
    override suspend fun getNotifications(page: Int, pageSize: Int, type: Int?) = withContext(j0_2.b) { notificationsTask(this@SocialRepositoryImpl, page, pageSize, type) }
    override suspend fun getSelfInfo() = withContext(j0_2.b) { selfInfoTask(this@SocialRepositoryImpl) }
    override suspend fun getBlockedUsers(userId: Long) = withContext(j0_2.b) { blockedUsersTask(userId, this@SocialRepositoryImpl) }
    override suspend fun syncContacts() = withContext(j0_2.b) { syncContactsTask(this@SocialRepositoryImpl) }
    override suspend fun getFavorites(userId: Long) = withContext(j0_2.b) { favoritesTask(userId, this@SocialRepositoryImpl) }
    override suspend fun searchUsers(keyword: String) = withContext(j0_2.b) { searchTask(this@SocialRepositoryImpl, keyword) }

    // Only one session refresh runs at a time.
    override suspend fun refreshSession(): Any? {
        // This call stays outside the try so that, if it throws, the matching release in finally
        // never runs for a call that did not complete.
        mutex.c(null)
        try {
            return withContext(j0_2.b) { refreshSessionTask(this@SocialRepositoryImpl) }
        } finally {
            // Runs on every exit from the try, including a throw or a cancellation inside
            // withContext, so a failed refresh never blocks later ones.
            mutex.e(null)
        }
    }

    override suspend fun logout() = withContext(j0_2.b) { logoutTask(this@SocialRepositoryImpl) }
    override suspend fun getMessages(userId: Long) = withContext(j0_2.b) { messagesTask(userId, this@SocialRepositoryImpl) }
    override suspend fun checkNickname(keyword: String) = withContext(j0_2.b) { checkNicknameTask(this@SocialRepositoryImpl, keyword) }
    override suspend fun updateNickname(userId: Long, nickname: String) = withContext(j0_2.b) { updateNicknameTask(userId, this@SocialRepositoryImpl, nickname) }
    override suspend fun getAvatar(userId: Long) = withContext(j0_2.b) { avatarTask(userId, this@SocialRepositoryImpl) }
    /**
     * stickersTask takes page first and userId last, unlike the other tasks, so keep this argument
     * order when editing.
     */
    override suspend fun getStickers(userId: Long, page: Int) = withContext(j0_2.b) { stickersTask(page, this@SocialRepositoryImpl, userId) }
    override suspend fun reportUser(userId: Long, reason: String) = withContext(j0_2.b) { reportTask(userId, this@SocialRepositoryImpl, reason) }
}
