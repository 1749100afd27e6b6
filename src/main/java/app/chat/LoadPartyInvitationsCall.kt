/*
 * Loads one page of received party invitations and returns the item list paired with the hasMore
 * flag. Any HTTP, body or network failure becomes a FailureWithMessage. AbortException passes
 * through unchanged, and every other Exception becomes a generic failure.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.PartyInvitationInfo
import java.io.IOException

class LoadPartyInvitationsCall(
    private val repository: PartyRepository,
    private val page: Int,
    private val pageSize: Int,
    private val cursor: Int?,
) {
    /**
     * page, pageSize and cursor go to the API as given, and a null cursor is passed through rather
     * than replaced.
     */
    suspend fun invoke(): Result<Pair<List<PartyInvitationInfo>, Boolean?>> {
        return try {
            val result = repository.partyApi.getReceivedPartyInvitations(page, pageSize, cursor)
            if (result.isSuccessful) {
                val body = result.body()
                if (body?.isSuccess() == true && body?.data != null) {
                    val data = body.data
                    // hasMore stays nullable in the pair, so callers must decide what a missing
                    // flag means.
                    Result.success(Pair(data.list, data.hasMore))
                } else {
                    val message = body?.message ?: "获取酒局邀请失败"
                    Result.failure(FailureWithMessage(message, 0))
                }
            } else {
                val message = ImageCompressor.httpErrorMessage(result.code(), "")
                Result.failure(FailureWithMessage(message, 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            val message = ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")
            Result.failure(FailureWithMessage(message, 0))
        } catch (e: Exception) {
            Result.failure(FailureWithMessage("加载失败，请下拉刷新重试", 0))
        }
    }
}
