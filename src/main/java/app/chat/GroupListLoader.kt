/*
 * Loads the group list from the server and falls back to locally cached rows when that fails. The
 * cache is read once, up front. A successful API call writes the mapped groups to the cache in a
 * transaction and returns the server list. A failed response or any caught exception returns the
 * cached rows if there are any, and otherwise a ChatNetworkException wrapped in a Result.
 */
package app.chat

import app.auth.AbortException
import app.cache2.CacheTask
import app.cache2.GroupCacheLoader
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.error.ErrorHelper
import app.network.NetworkMonitorImpl
import com.alderex.data.local.entity.GroupCacheEntity
import com.alderex.data.remote.model.GroupResponse
import io.sentry.Sentry
import java.io.IOException

/**
 * 群组列表加载任务。
 * 负责联网获取群列表并在成功后更新缓存，失败时回退到缓存。
 */
internal class GroupListLoader(
    private val groupRepository: GroupRepositoryImpl
) {
    /**
     * 加载群组列表。
     * @return 成功返回群组列表，失败返回错误信息。
     */
    suspend fun load(): Result<List<GroupResponse>> {
        // The cache is read before the network call so that every failure branch below can fall
        // back to it. The read is outside the try, so its errors propagate. awaitFirst takes the
        // flow's first emission, sorted by groupName.
        val dao = groupRepository.groupCacheDao
        @Suppress("UNCHECKED_CAST")
        val cached = ChatUtils.awaitFirst(
            CoroutinesRoom.createFlow(
                dao.database,
                false,
                arrayOf("group_cache"),
                GroupCacheLoader(
                    dao,
                    RoomSQLiteQuery.acquire(
                        "SELECT * FROM group_cache ORDER BY groupName ASC",
                        0
                    ),
                    0
                )
            )
        ) as List<GroupCacheEntity>
        return try {
            val response = groupRepository.groupApi.getMyGroups()
            // An unsuccessful response is not an exception. It is handled in the else branch, with
            // the same cache fallback.
            if (response.isSuccess) {
                (groupRepository.dataStore as NetworkMonitorImpl).clear()
                // Null data counts as an empty list, which is still written to the cache and
                // returned as success.
                val groups = response.data ?: emptyList()
                CoroutinesRoom.execute(
                    dao.database,
                    true,
                    CacheTask(
                        16,
                        dao,
                        groups.map { ChatUtils.toGroupCacheEntityFromResponse(it) }
                    )
                )
                Result.success(groups)
            } else {
                // When cached rows exist, the server's message is dropped. When none exist, an
                // empty server message is replaced by a fixed default.
                if (cached.isNotEmpty()) {
                    Result.success(cached.map { ChatUtils.toGroupResponse(it) })
                } else {
                    Result.failure(
                        ChatNetworkException(
                            response.message.ifEmpty {
                                "\u83b7\u53d6\u7fa4\u7ec4\u5217\u8868\u5931\u8d25"
                            },
                            0
                        )
                    )
                }
            }
        } catch (e: AbortException) {
            // Rethrown ahead of the broader catches, so it never becomes a Result and is never
            // sent to Sentry.
            throw e
        } catch (e: IOException) {
            // I/O errors, network errors included, fall back to the cache when cached rows exist.
            if (ErrorHelper.isNetworkError(e) && cached.isEmpty()) {
                // Reached only for a network error with no cache. A non-network IOException with
                // no cache gets the fixed message in the last branch instead.
                Result.failure(
                    ChatNetworkException(
                        ErrorHelper.toMessage(e, "\u83b7\u53d6\u7fa4\u7ec4\u5217\u8868\u5931\u8d25"),
                        0
                    )
                )
            } else if (cached.isNotEmpty()) {
                Result.success(cached.map { ChatUtils.toGroupResponse(it) })
            } else {
                Result.failure(
                    ChatNetworkException(
                        "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5",
                        0
                    )
                )
            }
        } catch (e: Exception) {
            // The report is sent before the cache fallback, so it goes out even when cached data
            // is returned.
            Sentry.captureException(e)
            if (cached.isNotEmpty()) {
                Result.success(cached.map { ChatUtils.toGroupResponse(it) })
            } else {
                Result.failure(
                    ChatNetworkException(
                        "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u4e0b\u62c9\u5237\u65b0\u91cd\u8bd5",
                        0
                    )
                )
            }
        }
    }
}
