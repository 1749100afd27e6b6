/*
 * Fetches one page of friends who can be invited to a party, optionally filtered by keyword, and
 * returns the list paired with the server's hasMore flag. It logs the raw status and body, then
 * maps an HTTP failure, an unsuccessful or empty body, I/O errors and other exceptions to
 * PartyException failures, while AbortException propagates.
 */
package app.chat

import android.util.Log
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.FriendForInviteInfo
import io.sentry.Sentry
import java.io.IOException

internal class InvitableFriendsCall(
    private val service: PartyRepositoryImpl,
    private val partyId: Long,
    private val keyword: String?,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend fun call(): Result<Pair<List<FriendForInviteInfo>, Boolean?>> {
            return try {
                val response = service.api.getInvitableFriends(partyId, keyword, page, pageSize)
                // The raw OkHttp response supplies the status code and success flag used both for
                // the log line and for the branch below.
                val status = response.raw()
                val body = response.body()
                Log.d("PartyInvite","API响应: code=${status.code}, isSuccess=${status.isSuccessful}, body=$body")

                if (status.isSuccessful) {
                    // Success also needs data to be present; hasMore is nullable and passed
                    // through unchanged, so callers must handle null.
                    if (body != null && body.isSuccess && body.data != null) {
                        val friends = body.data.list
                        val hasMore = body.data.hasMore
                        Result.success(Pair(friends, hasMore))
                    } else {
                        Result.failure(PartyException(body?.message ?: "获取好友列表失败", 0))
                    }
                } else {
                    val errorMsg = ImageCompressor.httpErrorMessage(status.code, "")
                    Result.failure(PartyException(errorMsg, 0))
                }
            } catch (e: AbortException) {
                // 中止类异常不转换为失败结果，直接向上抛出
                throw e
            } catch (e: IOException) {
                Result.failure(PartyException(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试"), 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(PartyException("加载失败，请下拉刷新重试", 0))
            }
    }
}
