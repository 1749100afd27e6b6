package db

import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.CampaignBanner
import com.alderex.data.remote.model.StoryUser
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.MoodStats
import com.alderex.data.remote.model.NearbyUserInfo
import com.alderex.data.remote.model.NearbyVisibilityInfo
import com.alderex.data.remote.model.PublishStatusResponse
import com.alderex.data.remote.model.StatusAuditResult
import com.alderex.data.remote.model.StatusListResponse
import com.alderex.ui.mystatus.Resource
import java.io.File

/** The status feed, status actions and nearby people. Implemented by app.chat.StatusRepository. */
interface StatusRepository {
    val api: StatusApi

    /**
     * One page of the [feedScope] feed ("public": the square filtered by [topic], else the friends feed),
     * from the server; page 1 falls back to the cached feed when the server can't be read.
     */
    suspend fun getStatusFeed(feedScope: String, topic: String, page: Int): Result<List<DrinkingStatusInfo>>

    /** Page [page] of the square ([pageSize] a page; [topic] its topic, [lat]/[lon] where I am), and whether more follow. */
    suspend fun fetchPublicStatuses(page: Int, pageSize: Int, topic: String?, lat: Double?, lon: Double?): Result<Pair<List<DrinkingStatusInfo>, Boolean>>

    /** Page [page] of my friends' statuses ([pageSize] a page), and whether more follow. */
    suspend fun fetchFriends(page: Int, pageSize: Int): Result<Pair<List<DrinkingStatusInfo>, Boolean>>

    /** The statuses of the [feedType] feed ("public" or "friends") kept in the local cache, newest first. */
    suspend fun cachedStatuses(feedType: String): List<DrinkingStatusInfo>

    /** The mood statistics of the square. */
    suspend fun syncMoodStats(): Result<MoodStats>

    /** The friends whose stories (statuses that expire) are active: the feed's stories row. */
    suspend fun fetchHomeFeed(): Result<List<StoryUser>>

    /** Marks the stories of [userId] read (the story bubble's tap). */
    suspend fun markStoryRead(userId: Long): Result<Unit>

    /** The campaigns under way: the feed's banner. */
    suspend fun fetchActiveCampaigns(): Result<List<CampaignBanner>>

    /** Page [page] of the people near ([latitude], [longitude]) who show themselves, and whether more follow. */
    suspend fun fetchNearby(page: Int, latitude: Double?, longitude: Double?): Result<Pair<List<NearbyUserInfo>, Boolean>>

    /** Whether I show in the nearby list and whether the server has my location. */
    suspend fun fetchNearbyVisibility(): Result<NearbyVisibilityInfo>

    /** Shows me in the nearby list or hides me. */
    suspend fun updateVisibility(visible: Boolean): Result<Unit>

    /** Sends my location, which the nearby list is measured from. */
    suspend fun fetchNearbyStatuses(latitude: Double, longitude: Double): Result<Unit>

    /**
     * Publishes a status with its [photos]; [isDraft] marks it permanent, else it expires after [expireHours].
     * [poiInfo] holds poiId, poiName, poiAddress, poiType and poiTypeName of the chosen place.
     */
    suspend fun publishStatus(
        photos: List<File>, content: String, latitude: Double, longitude: Double, locationName: String, visibility: Int,
        isDraft: Boolean, expireHours: Int?, hideLocation: Boolean, poiInfo: Map<String, Any>?, drunkLevel: Int,
    ): Result<PublishStatusResponse>

    /** The audit result of my status [statusId]. */
    suspend fun fetchUserProfile(statusId: Long): Result<StatusAuditResult>

    /** Page [page] of the statuses of [targetUserId] in every audit state; an empty page ends the list. */
    suspend fun fetchUserStatus(targetUserId: Long, page: Int): Resource<StatusListResponse>

    /** Page [page] of [userId]'s statuses ([pageSize] a page) in every audit state, and whether more follow. */
    suspend fun fetchUserStatuses(userId: Long, page: Int, pageSize: Int): Result<Pair<List<DrinkingStatusInfo>, Boolean>>

    /** The status [statusId] in full; when the server can't be reached or refuses, its cached row if there is one. */
    suspend fun getDrinkingStatus(statusId: Long): Result<DrinkingStatusInfo>

    /** Page [page] of the comments on [statusId], each with its replies, and whether more follow. */
    suspend fun getStatusComments(statusId: Long, page: Int, pageSize: Int): Result<Pair<List<CommentInfo>, Boolean>>

    /** Posts [content] as a comment on [postId], or as a reply to the comment [replyToCommentId]; gives the comment made. */
    suspend fun fetchStatusDrafts(postId: Long, content: String, replyToCommentId: Long?): Result<CommentInfo>
}
