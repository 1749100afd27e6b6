/*
 * Fetches the friend list page by page, collects every page in memory and saves the converted
 * entities to the local store in one call once paging stops. Failures return a FriendListError,
 * but an HTTP error or IOException returns success when the local store already holds friends.
 */
package app.chat

import app.cache2.countFriends
import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.local.entity.FriendEntity
import com.alderex.data.remote.model.FriendInfo
import java.io.IOException

/**
 * 加载好友列表：内部管理 page/hasMore。
 */
internal class FriendListLoader(private val repository: SocialRepositoryImpl) {

    suspend operator fun invoke(): Result<Unit> {
        val allFriends = mutableListOf<FriendInfo>()
        val pageSize   = 100

        var page = 1
        return try {
            while (true) {
                val resp = repository.socialApi.getFriends(page, pageSize, null)
                val body = resp.body()
                // For example, status 500 with 30 cached friends returns success and saves
                // nothing.
                if (!resp.isSuccessful) {
                    // 服务器返回失败，但如果本地已有好友数据则降级显示
                    val localCount = countFriends()
                    return if (localCount > 0) {
                        Result.success(Unit)
                    } else {
                        Result.failure(FriendListError(ImageCompressor.httpErrorMessage(resp.code(), "")))
                    }
                }
                // A 2xx reply with no usable data fails at once, without checking the local store.
                if (body == null || !body.isSuccess || body.data == null) {
                    val msg = body?.message ?: "获取好友列表失败"
                    return Result.failure(FriendListError(msg))
                }

                repository.eventTracker.clear()
                val data = body.data
                allFriends.addAll(data.list)

                // At most 10 pages of 100 are read, so 1000 friends; if hasMore is still true on
                // page 10, the rest are dropped.
                if (!data.hasMore || page >= 10) break
                page++
            }

            // Reached only after the loop, so a failure on page 3 returns with pages 1 and 2
            // unsaved.
            repository.localStore.saveAll(ArrayList(allFriends.map { it.toEntity() }))
            Result.success(Unit)
        } catch (e: AbortException) {
            // Caught before the broader handlers and rethrown, so it escapes instead of becoming a
            // failed Result.
            throw e
        } catch (e: IOException) {
            // 网络错误：如果本地有缓存数据则降级展示
            val localCount = countFriends()
            if (localCount > 0) return Result.success(Unit)
            if (ErrorHelper.isNetworkError(e)) {
                // Without local friends, errors ErrorHelper classes as network errors keep their own message.
                return Result.failure(FriendListError(ErrorHelper.messageOr(e, "获取好友列表失败")))
            }
            Result.failure(FriendListError(ErrorHelper.messageOr(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Other exceptions get a fixed generic message.
            Result.failure(FriendListError("操作失败，请稍后重试"))
        }
    }

    // SELECT COUNT(*) FROM friends
    private suspend fun countFriends(): Int {
        return repository.localStore.countFriends()
    }
}

/** The cached form of a friend; the level is kept as "L1".."L3", as the friend-level lookups read it. */
internal fun FriendInfo.toEntity(): FriendEntity = FriendEntity(
    friendId = userId,
    nickname = nickname,
    avatarUrl = avatarUrl,
    phone = phone,
    level = "L$friendLevel",
    remarkName = remark,
    gender = null,
    signature = null,
    isOnline = isOnline,
)
