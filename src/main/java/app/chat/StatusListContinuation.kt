/*
 * Fetches one page of a user's drinking statuses, optionally filtered by audit status, and returns
 * the list with the hasMore flag. It throws ErrorResult when the HTTP call fails or the body is
 * not a success.
 */
package app.chat

import app.cache.ImageCompressor
import com.alderex.data.remote.model.DrinkingStatusInfo

internal class StatusListContinuation(
    private val repository: StatusRepository,
    private val userId: Long,
    private val status: Int?
) {
    suspend operator fun invoke(
        page: Int,
        pageSize: Int
    ): Pair<List<DrinkingStatusInfo>, Boolean?> {
        val response = repository.api.getUserStatuses(
            userId = userId,
            page = page,
            size = pageSize,
            auditStatus = status
        )

        if (!response.isSuccessful) {
            val msg = ImageCompressor.httpErrorMessage(response.code(), "")
            throw ErrorResult(msg)
        }

        val body = response.body()
        // The body must be present, flagged isSuccess and carry data. Otherwise its message, or a
        // default, is thrown.
        if (body != null && body.isSuccess && body.data != null) {
            val listResponse = body.data
            return Pair(listResponse.list, listResponse.hasMore)
        } else {
            val msg = body?.message ?: "获取状态列表失败"
            throw ErrorResult(msg, 0)
        }
    }
}
