/*
 * Runs one prepared Room query against the DAO's database and turns the cursor into a result whose
 * shape depends on kind: a list of status cache rows, a single row or null, an Int, or a list of
 * Longs. Each branch opens the cursor through Room's query helper, passing false and no
 * cancellation signal, then resolves column indices by name once and walks the rows. Kinds 1 and
 * up close the cursor and release the query in a finally block inside call. Kind 0 closes only the
 * cursor and leaves the release to finalize, so for kind 0 the same query object stays unreleased
 * across repeated calls. Callers receive Any? and must cast according to the kind they passed.
 */
package app.cache2

import com.alderex.data.local.entity.StatusCacheEntity
import androidx.room.util.query as dbQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

// 按 kind 区分的 Status 缓存查询：kind 0 的查询对象在 finalize 中释放，其余在读取游标后释放
class StatusQueryCallable(val dao: StatusCacheDao, val query: RoomSQLiteQuery, val kind: Int) :
    Callable<Any?> {

    /**
     * The result type depends on kind. Kinds 0 and 1 give ArrayList<StatusCacheEntity>, kind 2
     * gives StatusCacheEntity or null, and kind 3 gives Int. Every other value, negatives
     * included, gives ArrayList<Long>. Casting to the wrong type fails only at the caller, not
     * here.
     */
    override fun call(): Any? = when (kind) {
        // Kind 0：实体列表，此处只关闭游标，不释放查询对象
        0 -> dbQuery(dao.database, query, false, null).use { cursor ->
            val statusIdIndex    = getColumnIndexOrThrow(cursor, "statusId")
            val authorIdIndex    = getColumnIndexOrThrow(cursor, "authorId")
            val authorNameIndex  = getColumnIndexOrThrow(cursor, "authorName")
            val authorAvatarIndex = getColumnIndexOrThrow(cursor, "authorAvatar")
            val contentIndex     = getColumnIndexOrThrow(cursor, "content")
            val imageUrlsIndex   = getColumnIndexOrThrow(cursor, "imageUrls")
            val videoUrlIndex    = getColumnIndexOrThrow(cursor, "videoUrl")
            val thumbnailUrlIndex = getColumnIndexOrThrow(cursor, "thumbnailUrl")
            val latitudeIndex    = getColumnIndexOrThrow(cursor, "latitude")
            val longitudeIndex   = getColumnIndexOrThrow(cursor, "longitude")
            val locationNameIndex = getColumnIndexOrThrow(cursor, "locationName")
            val likeCountIndex   = getColumnIndexOrThrow(cursor, "likeCount")
            val commentCountIndex = getColumnIndexOrThrow(cursor, "commentCount")
            val isLikedIndex     = getColumnIndexOrThrow(cursor, "isLiked")
            val visibilityIndex  = getColumnIndexOrThrow(cursor, "visibility")
            val feedTypeIndex    = getColumnIndexOrThrow(cursor, "feedType")
            val statusIndex      = getColumnIndexOrThrow(cursor, "status")
            val createdAtIndex   = getColumnIndexOrThrow(cursor, "createdAt")
            val expiresAtIndex   = getColumnIndexOrThrow(cursor, "expiresAt")
            val cachedAtIndex    = getColumnIndexOrThrow(cursor, "cachedAt")
            val drunkLevelIndex  = getColumnIndexOrThrow(cursor, "drunkLevel")
            val vipLevelIndex    = getColumnIndexOrThrow(cursor, "vipLevel")
            val moodIndex        = getColumnIndexOrThrow(cursor, "mood")
            val auditStatusIndex = getColumnIndexOrThrow(cursor, "auditStatus")
            // The list is presized to the row count. An empty result set skips the loop and
            // returns an empty list, never null.
            val result = ArrayList<StatusCacheEntity>(cursor.count)
            // moveToNext starts before the first row, so the first call lands on row one and the
            // loop ends after the last row.
            while (cursor.moveToNext()) {
                // Columns read through isNull map SQL NULL to Kotlin null, and the others are read
                // directly. isLiked turns any nonzero int into true: 1 or -1 gives true, and 0
                // gives false.
                result += StatusCacheEntity(
                    statusId     = cursor.getLong(statusIdIndex),
                    authorId     = cursor.getLong(authorIdIndex),
                    authorName   = cursor.getString(authorNameIndex),
                    authorAvatar = if (cursor.isNull(authorAvatarIndex)) null else cursor.getString(authorAvatarIndex),
                    content      = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex),
                    imageUrls    = if (cursor.isNull(imageUrlsIndex)) null else cursor.getString(imageUrlsIndex),
                    videoUrl     = if (cursor.isNull(videoUrlIndex)) null else cursor.getString(videoUrlIndex),
                    thumbnailUrl = if (cursor.isNull(thumbnailUrlIndex)) null else cursor.getString(thumbnailUrlIndex),
                    latitude     = if (cursor.isNull(latitudeIndex)) null else cursor.getDouble(latitudeIndex),
                    longitude    = if (cursor.isNull(longitudeIndex)) null else cursor.getDouble(longitudeIndex),
                    locationName = if (cursor.isNull(locationNameIndex)) null else cursor.getString(locationNameIndex),
                    likeCount    = cursor.getInt(likeCountIndex),
                    commentCount = cursor.getInt(commentCountIndex),
                    isLiked      = cursor.getInt(isLikedIndex) != 0,
                    visibility   = if (cursor.isNull(visibilityIndex)) null else cursor.getString(visibilityIndex),
                    feedType     = cursor.getString(feedTypeIndex),
                    status       = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex),
                    createdAt    = cursor.getLong(createdAtIndex),
                    expiresAt    = if (cursor.isNull(expiresAtIndex)) null else cursor.getLong(expiresAtIndex),
                    cachedAt     = cursor.getLong(cachedAtIndex),
                    drunkLevel   = if (cursor.isNull(drunkLevelIndex)) null else cursor.getInt(drunkLevelIndex),
                    vipLevel     = cursor.getInt(vipLevelIndex),
                    mood         = if (cursor.isNull(moodIndex)) null else cursor.getString(moodIndex),
                    auditStatus  = cursor.getInt(auditStatusIndex),
                )
            }
            // The list is the value of the use block, so the cursor closes right after the loop
            // and before call returns.
            result
        }

        // Kind 1：实体列表，读取后释放查询对象
        1 -> {
            // The cursor is opened outside try, so if opening throws, finally is never reached and
            // neither close nor release runs for this call.
            val cursor = dbQuery(dao.database, query, false, null)
            try {
                // The lookups sit inside try, so a missing column still reaches finally, which
                // closes the cursor and releases the query.
                val statusIdIndex    = getColumnIndexOrThrow(cursor, "statusId")
                val authorIdIndex    = getColumnIndexOrThrow(cursor, "authorId")
                val authorNameIndex  = getColumnIndexOrThrow(cursor, "authorName")
                val authorAvatarIndex = getColumnIndexOrThrow(cursor, "authorAvatar")
                val contentIndex     = getColumnIndexOrThrow(cursor, "content")
                val imageUrlsIndex   = getColumnIndexOrThrow(cursor, "imageUrls")
                val videoUrlIndex    = getColumnIndexOrThrow(cursor, "videoUrl")
                val thumbnailUrlIndex = getColumnIndexOrThrow(cursor, "thumbnailUrl")
                val latitudeIndex    = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex   = getColumnIndexOrThrow(cursor, "longitude")
                val locationNameIndex = getColumnIndexOrThrow(cursor, "locationName")
                val likeCountIndex   = getColumnIndexOrThrow(cursor, "likeCount")
                val commentCountIndex = getColumnIndexOrThrow(cursor, "commentCount")
                val isLikedIndex     = getColumnIndexOrThrow(cursor, "isLiked")
                val visibilityIndex  = getColumnIndexOrThrow(cursor, "visibility")
                val feedTypeIndex    = getColumnIndexOrThrow(cursor, "feedType")
                val statusIndex      = getColumnIndexOrThrow(cursor, "status")
                val createdAtIndex   = getColumnIndexOrThrow(cursor, "createdAt")
                val expiresAtIndex   = getColumnIndexOrThrow(cursor, "expiresAt")
                val cachedAtIndex    = getColumnIndexOrThrow(cursor, "cachedAt")
                val drunkLevelIndex  = getColumnIndexOrThrow(cursor, "drunkLevel")
                val vipLevelIndex    = getColumnIndexOrThrow(cursor, "vipLevel")
                val moodIndex        = getColumnIndexOrThrow(cursor, "mood")
                val auditStatusIndex = getColumnIndexOrThrow(cursor, "auditStatus")
                // This repeats the kind 0 mapping inline. A change to the entity's columns must be
                // made in all three entity-building branches.
                val result = ArrayList<StatusCacheEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result += StatusCacheEntity(
                        statusId     = cursor.getLong(statusIdIndex),
                        authorId     = cursor.getLong(authorIdIndex),
                        authorName   = cursor.getString(authorNameIndex),
                        authorAvatar = if (cursor.isNull(authorAvatarIndex)) null else cursor.getString(authorAvatarIndex),
                        content      = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex),
                        imageUrls    = if (cursor.isNull(imageUrlsIndex)) null else cursor.getString(imageUrlsIndex),
                        videoUrl     = if (cursor.isNull(videoUrlIndex)) null else cursor.getString(videoUrlIndex),
                        thumbnailUrl = if (cursor.isNull(thumbnailUrlIndex)) null else cursor.getString(thumbnailUrlIndex),
                        latitude     = if (cursor.isNull(latitudeIndex)) null else cursor.getDouble(latitudeIndex),
                        longitude    = if (cursor.isNull(longitudeIndex)) null else cursor.getDouble(longitudeIndex),
                        locationName = if (cursor.isNull(locationNameIndex)) null else cursor.getString(locationNameIndex),
                        likeCount    = cursor.getInt(likeCountIndex),
                        commentCount = cursor.getInt(commentCountIndex),
                        isLiked      = cursor.getInt(isLikedIndex) != 0,
                        visibility   = if (cursor.isNull(visibilityIndex)) null else cursor.getString(visibilityIndex),
                        feedType     = cursor.getString(feedTypeIndex),
                        status       = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex),
                        createdAt    = cursor.getLong(createdAtIndex),
                        expiresAt    = if (cursor.isNull(expiresAtIndex)) null else cursor.getLong(expiresAtIndex),
                        cachedAt     = cursor.getLong(cachedAtIndex),
                        drunkLevel   = if (cursor.isNull(drunkLevelIndex)) null else cursor.getInt(drunkLevelIndex),
                        vipLevel     = cursor.getInt(vipLevelIndex),
                        mood         = if (cursor.isNull(moodIndex)) null else cursor.getString(moodIndex),
                        auditStatus  = cursor.getInt(auditStatusIndex),
                    )
                }
                result
            } finally {
                // Close comes first and release second, and both run on a normal return and on
                // exceptions from the lookups or the loop.
                cursor.close()
                // RoomSQLiteQuery.release hands the query back to Room for reuse, so this callable
                // must not run the query again after this point.
                query.release()
            }
        }

        // Kind 2：取首行映射为单个实体，无结果时为 null
        2 -> {
            // Kind 2 resolves the full column set even though at most one row is mapped, so a
            // missing column throws even when the result is empty.
            val cursor = dbQuery(dao.database, query, false, null)
            try {
                val statusIdIndex    = getColumnIndexOrThrow(cursor, "statusId")
                val authorIdIndex    = getColumnIndexOrThrow(cursor, "authorId")
                val authorNameIndex  = getColumnIndexOrThrow(cursor, "authorName")
                val authorAvatarIndex = getColumnIndexOrThrow(cursor, "authorAvatar")
                val contentIndex     = getColumnIndexOrThrow(cursor, "content")
                val imageUrlsIndex   = getColumnIndexOrThrow(cursor, "imageUrls")
                val videoUrlIndex    = getColumnIndexOrThrow(cursor, "videoUrl")
                val thumbnailUrlIndex = getColumnIndexOrThrow(cursor, "thumbnailUrl")
                val latitudeIndex    = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex   = getColumnIndexOrThrow(cursor, "longitude")
                val locationNameIndex = getColumnIndexOrThrow(cursor, "locationName")
                val likeCountIndex   = getColumnIndexOrThrow(cursor, "likeCount")
                val commentCountIndex = getColumnIndexOrThrow(cursor, "commentCount")
                val isLikedIndex     = getColumnIndexOrThrow(cursor, "isLiked")
                val visibilityIndex  = getColumnIndexOrThrow(cursor, "visibility")
                val feedTypeIndex    = getColumnIndexOrThrow(cursor, "feedType")
                val statusIndex      = getColumnIndexOrThrow(cursor, "status")
                val createdAtIndex   = getColumnIndexOrThrow(cursor, "createdAt")
                val expiresAtIndex   = getColumnIndexOrThrow(cursor, "expiresAt")
                val cachedAtIndex    = getColumnIndexOrThrow(cursor, "cachedAt")
                val drunkLevelIndex  = getColumnIndexOrThrow(cursor, "drunkLevel")
                val vipLevelIndex    = getColumnIndexOrThrow(cursor, "vipLevel")
                val moodIndex        = getColumnIndexOrThrow(cursor, "mood")
                val auditStatusIndex = getColumnIndexOrThrow(cursor, "auditStatus")

                // moveToFirst reads only the first row and ignores any further rows. An empty
                // cursor makes the if expression yield null.
                if (cursor.moveToFirst()) {
                    StatusCacheEntity(
                        statusId     = cursor.getLong(statusIdIndex),
                        authorId     = cursor.getLong(authorIdIndex),
                        authorName   = cursor.getString(authorNameIndex),
                        authorAvatar = if (cursor.isNull(authorAvatarIndex)) null else cursor.getString(authorAvatarIndex),
                        content      = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex),
                        imageUrls    = if (cursor.isNull(imageUrlsIndex)) null else cursor.getString(imageUrlsIndex),
                        videoUrl     = if (cursor.isNull(videoUrlIndex)) null else cursor.getString(videoUrlIndex),
                        thumbnailUrl = if (cursor.isNull(thumbnailUrlIndex)) null else cursor.getString(thumbnailUrlIndex),
                        latitude     = if (cursor.isNull(latitudeIndex)) null else cursor.getDouble(latitudeIndex),
                        longitude    = if (cursor.isNull(longitudeIndex)) null else cursor.getDouble(longitudeIndex),
                        locationName = if (cursor.isNull(locationNameIndex)) null else cursor.getString(locationNameIndex),
                        likeCount    = cursor.getInt(likeCountIndex),
                        commentCount = cursor.getInt(commentCountIndex),
                        isLiked      = cursor.getInt(isLikedIndex) != 0,
                        visibility   = if (cursor.isNull(visibilityIndex)) null else cursor.getString(visibilityIndex),
                        feedType     = cursor.getString(feedTypeIndex),
                        status       = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex),
                        createdAt    = cursor.getLong(createdAtIndex),
                        expiresAt    = if (cursor.isNull(expiresAtIndex)) null else cursor.getLong(expiresAtIndex),
                        cachedAt     = cursor.getLong(cachedAtIndex),
                        drunkLevel   = if (cursor.isNull(drunkLevelIndex)) null else cursor.getInt(drunkLevelIndex),
                        vipLevel     = cursor.getInt(vipLevelIndex),
                        mood         = if (cursor.isNull(moodIndex)) null else cursor.getString(moodIndex),
                        auditStatus  = cursor.getInt(auditStatusIndex),
                    )
                } else null
            } finally {
                cursor.close()
                query.release()
            }
        }

        // Kind 3：首行第一列的计数，无结果时为 0
        3 -> {
            // No column names are checked here; the value is taken from position 0 of the first
            // row, whatever that column is called.
            val cursor = dbQuery(dao.database, query, false, null)
            try {
                // A first row whose first column holds 7 returns 7, and an empty result returns 0.
                // The value is read as an Int, not a Long.
                if (cursor.moveToFirst()) { cursor.getInt(0) } else { 0 }
            } finally {
                cursor.close()
                query.release()
            }
        }

        // 其他：第一列的 long 值列表
        else -> {
            val cursor = dbQuery(dao.database, query, false, null)
            try {
                // The list is presized to the row count, and each row adds column 0 read as a
                // Long. A query returning 3 rows gives a 3-element list, and no rows give an empty
                // list.
                val result = ArrayList<Long>(cursor.count)
                while (cursor.moveToNext()) {
                    // getLong(0) reads the first selected column by position, so the query's
                    // select order decides which value is collected.
                    result += cursor.getLong(0)
                }
                result
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    /**
     * The JVM garbage collector calls this when it collects the object, if it ever does. For kind
     * 0 this is the only place the query is released, so the release time follows the callable's
     * lifetime rather than any call to call.
     */
    protected fun finalize() {
        when (kind) {
            // Other kinds do nothing here because their release happens in the finally block of
            // call.
            0 -> query.release()
        }
    }
}
