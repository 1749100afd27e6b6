/*
 * Returns the VIP plan list, serving the Room cache while it is under six hours old and holds
 * levels 1, 2 and 3, and otherwise fetching from the API and storing the result. On an IO error
 * the cached rows are returned whatever their age or completeness. Other failures give a
 * VipErrorResult.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.compat.fromEntity
import app.compat.toResponse
import app.error.ErrorHelper
import com.alderex.data.remote.model.VipPlanResponse
import java.io.IOException

/**
 * 获取VIP套餐列表（先缓存后API，失败回退缓存）
 * 缓存 TTL: 6h
 * IO 错误（网络错误在内）时回退本地缓存，其他失败时返回 VipErrorResult
 */
class FetchVipPlansCoroutine(private val repository: ProfileRepository) {

    /**
     * 获取VIP套餐列表
     * @return VIP套餐列表（优先缓存，无缓存或过期则从API获取）；失败时返回 VipErrorResult
     */
    suspend fun invoke(): Result<List<VipPlanResponse>> {
        // 1. 尝试缓存（优先级最高）
        val allCached = repository.vipBenefitsDao.getAllOnce()
        // Age is taken from the first row only. An empty cache yields 0, which makes isExpired
        // true.
        val cachedAt = allCached.firstOrNull()?.cachedAt ?: 0L
        // 缓存有效期 6 小时
        val isExpired = System.currentTimeMillis() - cachedAt >= 21_600_000L
        if (allCached.isNotEmpty() && !isExpired) {
            val plans = allCached.map { it.toResponse() }
            // 验证缓存完整性：必须含 level 1/2/3 三档
            val levels = plans.map { it.level }.toSet()
            // Extra levels are allowed, but a missing one, say only 1 and 2, falls through to the
            // API.
            if (levels.containsAll(setOf(1, 2, 3))) {
                return Result.success(plans)
            }
        }

        // 2. 缓存不存在/过期/不完整，从API获取
        return try {
            val response = repository.vipApi.getPlans()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess && body.data != null) {
                    val entities = ArrayList(body.data.map { fromEntity(it) })
                    // The API list itself is returned, not a re-read of the stored rows.
                    repository.vipBenefitsDao.insertPlans(entities)
                    Result.success(body.data)
                } else {
                    Result.failure(VipErrorResult(body?.message ?: "获取VIP套餐失败", 0))
                }
            } else {
                Result.failure(VipErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            if (ErrorHelper.isNetworkError(e) && allCached.isEmpty()) {
                return Result.failure(VipErrorResult(ErrorHelper.messageOf(e, "获取VIP套餐失败"), 0))
            }
            // 若缓存存在则回退使用
            if (allCached.isNotEmpty()) {
                return Result.success(allCached.map { it.toResponse() })
            }
            Result.failure(VipErrorResult(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            io.sentry.Sentry.captureException(e)
            // Unlike IO errors, these do not fall back to the cache.
            Result.failure(VipErrorResult("操作失败，请稍后重试", 0))
        }
    }
}
