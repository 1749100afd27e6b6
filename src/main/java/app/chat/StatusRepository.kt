/*
 * Implements db.StatusRepository by handing each call to a helper class or top-level function,
 * passing itself so the helper can reach api, cacheDao, localCache and networkMonitor. The paged
 * feeds go through loadStatusPage under the feed name "public" or "friends", with a lambda that
 * fetches one page. fetchUserStatus returns Resource, while the other results shown are Result.
 * The file also holds the time format and the mapping between DrinkingStatusInfo and its
 * StatusCacheEntity row.
 */
package app.chat

import app.cache2.CacheMetaDao
import app.cache2.StatusCacheDao
import app.network.NetworkMonitor
import com.alderex.data.local.entity.StatusCacheEntity
import com.alderex.data.remote.api.StatusApi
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
import kotlin.coroutines.cancellation.CancellationException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** db.StatusRepository over StatusApi, the status_cache table and the cache_meta sync times. */
class StatusRepository(
    override val api: StatusApi,
    val cacheDao: StatusCacheDao,
    val localCache: CacheMetaDao,
    val networkMonitor: NetworkMonitor,
) : db.StatusRepository {

    /**
     * Any feedScope other than exactly "public" loads the friends feed, and topic is used only on
     * the public path. For example, "Public" loads friends. The map keeps the list and drops the
     * hasMore flag.
     */
    override suspend fun getStatusFeed(feedScope: String, topic: String, page: Int): Result<List<DrinkingStatusInfo>> =
        (if (feedScope == "public") fetchPublicStatuses(page, PAGE_SIZE, topic, null, null) else fetchFriends(page, PAGE_SIZE)).map { it.first }

    /**
     * The lambda gets its page and size from loadStatusPage and builds a new
     * FetchPublicFeedCoroutine for each call, with the same topic and coordinates.
     */
    override suspend fun fetchPublicStatuses(page: Int, pageSize: Int, topic: String?, lat: Double?, lon: Double?) =
        loadStatusPage(this, page, pageSize, "public") { p, size ->
            val (list, hasMore) = FetchPublicFeedCoroutine(this, topic, lat, lon)(p, size)
            // A null hasMore from the server is reported as false, meaning no further page.
            list to (hasMore ?: false)
        }

    override suspend fun fetchFriends(page: Int, pageSize: Int) =
        loadStatusPage(this, page, pageSize, "friends") { p, size -> friendsFeedFetcher(p, size) }

    /**
     * Reads use the fixed PAGE_SIZE of 20, not a size chosen by the caller.
     */
    override suspend fun cachedStatuses(feedType: String) = StatusCacheLoader(this, PAGE_SIZE, feedType).load()

    override suspend fun syncMoodStats(): Result<MoodStats> = FetchMoodStatsAction(this, null, null).execute()

    override suspend fun fetchHomeFeed() = StoryListLoader(this)()

    override suspend fun markStoryRead(userId: Long) = MarkStoryReadJob(this, userId).execute()

    override suspend fun fetchActiveCampaigns() = ActiveCampaignsCall(this)()

    /**
     * A null list becomes empty and a null hasMore becomes false, so the caller never sees nulls.
     */
    override suspend fun fetchNearby(page: Int, latitude: Double?, longitude: Double?): Result<Pair<List<NearbyUserInfo>, Boolean>> =
        fetchNearbyUsers(latitude, longitude, null, page, PAGE_SIZE).map { (list, hasMore) -> (list ?: emptyList()) to (hasMore ?: false) }

    override suspend fun fetchNearbyVisibility(): Result<NearbyVisibilityInfo> = FetchNearbyVisibility(this)()

    override suspend fun updateVisibility(visible: Boolean): Result<Unit> = setVisibility(visible)

    override suspend fun fetchNearbyStatuses(latitude: Double, longitude: Double): Result<Unit> = UpdateLocation(latitude, longitude, this)()

    override suspend fun publishStatus(
        photos: List<File>, content: String, latitude: Double, longitude: Double, locationName: String, visibility: Int,
        isDraft: Boolean, expireHours: Int?, hideLocation: Boolean, poiInfo: Map<String, Any>?, drunkLevel: Int,
    ): Result<PublishStatusResponse> = PublishStatusCoroutine(
        photos, content, latitude, longitude, locationName, visibility, isDraft, expireHours, hideLocation, poiInfo, drunkLevel, this,
    )()

    override suspend fun fetchUserProfile(statusId: Long): Result<StatusAuditResult> = AuditResultFetcher(this, statusId).fetch()

    /**
     * Any exception other than CancellationException becomes Resource.Error, with its message or a
     * fallback text. CancellationException is rethrown so coroutine cancellation still propagates.
     */
    override suspend fun fetchUserStatus(targetUserId: Long, page: Int): Resource<StatusListResponse> = try {
        val (records, hasMore) = StatusListContinuation(this, targetUserId, null)(page, PAGE_SIZE)
        Resource.Success(StatusListResponse(records, hasMore = hasMore ?: false))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e.message ?: "获取状态列表失败")
    }

    /**
     * This is the same fetch as fetchUserStatus, but it uses the caller's pageSize and keeps the
     * exception itself in Result.failure.
     */
    override suspend fun fetchUserStatuses(userId: Long, page: Int, pageSize: Int): Result<Pair<List<DrinkingStatusInfo>, Boolean>> = try {
        val (records, hasMore) = StatusListContinuation(this, userId, null)(page, pageSize)
        Result.success(records to (hasMore ?: false))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * The map casts only a successful value; a failure passes through unchanged.
     */
    override suspend fun getDrinkingStatus(statusId: Long): Result<DrinkingStatusInfo> =
        StatusDetailFetcher(this, statusId).fetch().map { it as DrinkingStatusInfo }

    override suspend fun getStatusComments(statusId: Long, page: Int, pageSize: Int): Result<Pair<List<CommentInfo>, Boolean>> =
        fetchComments(statusId, page, pageSize)

    override suspend fun fetchStatusDrafts(postId: Long, content: String, replyToCommentId: Long?): Result<CommentInfo> =
        PostCommentJob(content, replyToCommentId, this, postId).execute().map { it as CommentInfo }

    /** The photo as sent: the publish form hands in files it has compressed already (UriToFileCoroutine). */
    fun compressImage(file: File): File = file

    /** The server's message, or a general one when it gave none. */
    fun errorMessage(message: String?): String = if (message.isNullOrBlank()) "发布失败，请稍后重试" else message

    companion object {
        /**
         * This size is used by getStatusFeed, cachedStatuses, fetchNearby and fetchUserStatus; the
         * other page calls take pageSize from the caller.
         */
        const val PAGE_SIZE = 20
    }
}

/**
 * The pattern has no zone, offset or fractional seconds, so text carrying any of these fails to
 * parse.
 */
private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

/**
 * runCatching turns both null and unparseable text into null. toCacheEntity then uses the current
 * time for createdAt but leaves expiresAt null.
 */
private fun parseTime(text: String?): Long? =
    runCatching { LocalDateTime.parse(text, TIME_FORMAT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()

/**
 * This is the inverse of parseTime in the device's default zone. The pattern stops at seconds, so
 * the milliseconds are lost on a round trip.
 */
private fun formatTime(millis: Long): String =
    LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME_FORMAT)

/** The cache row of a status in the [feedType] feed. */
fun DrinkingStatusInfo.toCacheEntity(feedType: String): StatusCacheEntity = StatusCacheEntity(
    statusId = id, authorId = userId, authorName = nickname, authorAvatar = avatarUrl, content = content,
    imageUrls = photoUrls.ifEmpty { listOfNotNull(photoUrl) }.joinToString(",").ifEmpty { null },
    videoUrl = null, thumbnailUrl = photoUrl, latitude = latitude, longitude = longitude, locationName = locationName,
    likeCount = likeCount, commentCount = commentCount, isLiked = isLiked, visibility = visibility.toString(),
    feedType = feedType, status = null, createdAt = parseTime(createTime) ?: System.currentTimeMillis(),
    expiresAt = parseTime(expireTime), drunkLevel = drunkLevel, vipLevel = vipLevel, mood = mood, auditStatus = auditStatus,
)

/** The status a cache row holds. */
fun StatusCacheEntity.toStatusInfo(): DrinkingStatusInfo = DrinkingStatusInfo(
    id = statusId, userId = authorId, nickname = authorName, avatarUrl = authorAvatar, content = content ?: "",
    photoUrl = thumbnailUrl, photoUrls = imageUrls?.split(",")?.filter { it.isNotEmpty() } ?: emptyList(),
    locationName = locationName, latitude = latitude, longitude = longitude, auditStatus = auditStatus,
    visibility = visibility?.toIntOrNull() ?: 1, likeCount = likeCount, commentCount = commentCount, isLiked = isLiked,
    createTime = formatTime(createdAt), expireTime = expiresAt?.let(::formatTime), mood = mood, vipLevel = vipLevel,
    drunkLevel = drunkLevel,
)
