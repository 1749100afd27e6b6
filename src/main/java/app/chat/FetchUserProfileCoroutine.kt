/*
 * Loads the user's own profile from the API, refreshing a Room copy on success and returning that
 * copy when any step fails. The cached row is read before the request so every failure branch can
 * use it. An ErrorResult comes back only when no copy exists, and AbortException passes through
 * untouched.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.local.entity.UserProfileCacheEntity
import com.alderex.data.remote.dto.UserProfileResponse
import java.io.IOException

/**
 * 获取用户资料（先 API 获取，失败回退 Room 缓存）
 * 失败时（网络错误在内）优先返回本地缓存，无缓存时返回 ErrorResult
 */
class FetchUserProfileCoroutine(private val repository: UserRepository) {

    /**
     * 获取当前用户资料（自动读取本地 userId）
     * 请求成功时返回 API 数据；其他失败（网络错误在内）回退缓存；无缓存时返回 ErrorResult
     */
    suspend fun invoke(): Result<UserProfileResponse> {
        // A missing id becomes 0, and only positive ids are looked up, so with no stored id there
        // is never a cache to fall back on.
        val userId = repository.settingsStore.getUserId() ?: 0L
        val cached = if (userId > 0) repository.localStore.getUserProfileOnce(userId) else null

        try {
            val response = repository.api.getProfile()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess && body.data != null) {
                    // The cache is written before returning, so a later failed call can serve this
                    // response.
                    repository.localStore.upsertUserProfile(body.data.toUserProfileCacheEntity())
                    return Result.success(body.data)
                }
                if (cached != null) return Result.success(cached.toUserProfileResponse())
                return Result.failure(ErrorResult(body?.message ?: "获取用户资料失败", 0))
            }
            if (cached != null) return Result.success(cached.toUserProfileResponse())
            return Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // IO errors, network errors included, fall back to the cached profile when one exists.
            return if (ErrorHelper.isNetworkError(e) && cached == null) {
                Result.failure(ErrorResult(ErrorHelper.messageOf(e, "加载用户资料失败"), 0))
            } else if (cached != null) {
                Result.success(cached.toUserProfileResponse())
            } else {
                Result.failure(ErrorResult(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试"), 0))
            }
        } catch (e: Exception) {
            // Unexpected errors are reported to Sentry but still fall back to the cache, as in the
            // IO case.
            io.sentry.Sentry.captureException(e)
            return if (cached != null) Result.success(cached.toUserProfileResponse())
                else Result.failure(ErrorResult(ImageCompressor.toUserMessage("加载用户资料", e)))
        }
    }
}

/** The cached form of the user's own profile. */
internal fun UserProfileResponse.toUserProfileCacheEntity(): UserProfileCacheEntity = UserProfileCacheEntity(
    userId = id.toLongOrNull() ?: 0L,
    nickname = nickname ?: "",
    avatarUrl = avatarUrl,
    phone = phone,
    gender = gender?.toString(),
    signature = null,
    birthday = birthday,
    isRealNameVerified = isRealNameVerified,
)

/**
 * This reverses the mapping above, but createdAt comes back blank and a null phone becomes empty.
 * A gender stored as "2" is parsed back to 2, and a non-numeric one becomes null.
 */
internal fun UserProfileCacheEntity.toUserProfileResponse(): UserProfileResponse = UserProfileResponse(
    id = userId.toString(),
    phone = phone ?: "",
    nickname = nickname,
    avatarUrl = avatarUrl,
    gender = gender?.toIntOrNull(),
    birthday = birthday,
    isRealNameVerified = isRealNameVerified,
    createdAt = "",
)
