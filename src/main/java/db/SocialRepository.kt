package db

import com.alderex.data.remote.model.BlacklistItem
import com.alderex.data.remote.model.ConversationResult
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.FriendLevelInfo
import com.alderex.data.remote.model.FriendRelationStatus
import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.data.remote.model.QrcodeInfo
import com.alderex.data.remote.model.QrcodeParseResult
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.data.remote.model.UserHomepage

/**
 * Friends, friend requests, blacklist, QR codes and user pages. Implemented by
 * chat.SocialRepositoryImpl; each member names what its callers ask of it.
 */
interface SocialRepository {
    /** Accepts the friend request [userId]. */
    suspend fun getUserProfile(userId: Long): Result<Unit>
    /** Adds [userId] as a friend directly, from [page] (the source) with [keyword] (the message). */
    suspend fun loadFeed(userId: Long, page: Int, keyword: String): Result<Any?>
    /** Blocks [userId]. */
    suspend fun getFollowers(userId: Long): Result<Unit>
    /** The friend relation with [userId]. */
    suspend fun getFollowing(userId: Long): Result<FriendRelationStatus>
    /** Deletes the friend [userId]. */
    suspend fun getFriends(userId: Long): Result<Unit>
    /** One page of the blacklist, with whether more follow. */
    suspend fun getComments(page: Int, pageSize: Int): Result<Pair<List<BlacklistItem>, Boolean>>
    /** The friend level of [userId]. */
    suspend fun getLikeCount(userId: Long): Result<FriendLevelInfo>
    /** One page of the received friend requests, with whether more follow. */
    suspend fun getPosts(page: Int, pageSize: Int): Result<Pair<List<FriendRequestInfo>, Boolean>>
    /** One page of the friend list of relation [type] (null: all). */
    suspend fun getNotifications(page: Int, pageSize: Int, type: Int?): Result<Pair<List<FriendInfo>, Boolean?>>
    /** The first hundred friends, for pickers. */
    suspend fun getSelfInfo(): Result<List<FriendInfo>>
    /** Opens (or creates) the private conversation with [userId]. */
    suspend fun getBlockedUsers(userId: Long): Result<ConversationResult>
    /** The number of pending friend requests. */
    suspend fun syncContacts(): Result<Int>
    /** The home page of [userId]. */
    suspend fun getFavorites(userId: Long): Result<UserHomepage>
    /** Parses a scanned QR code [keyword]. */
    suspend fun searchUsers(keyword: String): Result<QrcodeParseResult>
    /** Loads the whole friend list into the local store. */
    suspend fun refreshSession(): Result<Unit>
    /** The user's own QR code. */
    suspend fun logout(): Result<QrcodeInfo>
    /** Rejects the friend request [userId]. */
    suspend fun getMessages(userId: Long): Result<Unit>
    /** Searches users by [keyword]. */
    suspend fun checkNickname(keyword: String): Result<List<SearchUserResult>?>
    /** Sends a friend request to [userId] with the greeting [nickname]. */
    suspend fun updateNickname(userId: Long, nickname: String): Result<Unit>
    /** Removes [userId] from the blacklist. */
    suspend fun getAvatar(userId: Long): Result<Unit>
    /** Sets the friend level of [userId] to [page]; true when it waits for the friend's consent. */
    suspend fun getStickers(userId: Long, page: Int): Result<Boolean>
    /** Sets the remark [reason] on the friend [userId]. */
    suspend fun reportUser(userId: Long, reason: String): Result<Unit>
}
