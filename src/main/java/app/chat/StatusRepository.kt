package app.chat

import app.cache2.CacheMetaDao
import app.cache2.StatusCacheDao
import app.network.NetworkMonitor
import com.alderex.data.local.entity.StatusCacheEntity
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.MoodStats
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

    override suspend fun getStatusFeed(feedScope: String, topic: String, page: Int): Result<List<DrinkingStatusInfo>> =
        if (feedScope == "public") {
            loadStatusPage(this, page, PAGE_SIZE, feedScope) { p, size ->
                val (list, hasMore) = FetchPublicFeedCoroutine(this, topic, null, null)(p, size)
                list to (hasMore ?: false)
            }
        } else {
            loadStatusPage(this, page, PAGE_SIZE, feedScope) { p, size -> friendsFeedFetcher(p, size) }
        }.map { it.first }

    override suspend fun syncMoodStats(): Result<MoodStats> = FetchMoodStatsAction(this, null, null).execute()

    companion object {
        const val PAGE_SIZE = 20
    }
}

private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

private fun parseTime(text: String?): Long? =
    runCatching { LocalDateTime.parse(text, TIME_FORMAT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull()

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
