package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.compat.toBenefitsCacheEntity
import app.compat.toBenefitsResponse
import app.error.ErrorHelper
import com.alderex.data.remote.model.VipBenefitsResponse
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The user's VIP benefits: the cached row first (the expiry check runs before it is read, so an
 * expired membership is dropped), else the server's answer, which is cached. The cache is emptied
 * when the VIP level changes or the server adjusts the benefits, so the next call asks again.
 */
class VipBenefitsFetchContinuation(private val repository: ProfileRepository) {

    suspend fun invoke(): Result<VipBenefitsResponse> {
        repository.checkExpiry()
        repository.vipBenefitsDao.getBenefits()?.let { return Result.success(it.toBenefitsResponse()) }
        return try {
            val response = repository.vipApi.getMyBenefits()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess && body.data != null) {
                    repository.vipBenefitsDao.insertBenefits(toBenefitsCacheEntity(body.data))
                    repository.checkExpiry()
                    Result.success(body.data)
                } else {
                    Result.failure(VipErrorResult(body?.message ?: "获取VIP权益失败", 0))
                }
            } else {
                Result.failure(VipErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Result.failure(VipErrorResult(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            io.sentry.Sentry.captureException(e)
            Result.failure(VipErrorResult("操作失败，请稍后重试", 0))
        }
    }
}
