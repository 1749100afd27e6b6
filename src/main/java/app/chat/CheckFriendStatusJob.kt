/*
 * Asks the social API whether a relation exists with one user and builds a FriendRelationStatus
 * from the map it returns. Each execute call makes one request and keeps no state beyond the user
 * id and repository. An AbortException is rethrown, and other exceptions become FriendListError
 * failures.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.auth.AbortException
import app.cache.ImageCompressor
import app.json.MapReader
import app.error.ErrorHelper
import com.alderex.data.remote.model.FriendRelationStatus
import java.io.IOException

/**
 * Checks the friend relation with a user and maps a success to the [FriendRelationStatus] (else a
 * "查询好友关系失败" error), with abort/network/unexpected error mapping.
 */
class CheckFriendStatusJob(
    private val userId: Long,
    private val repository: SocialRepositoryImpl,
) {
    suspend fun execute(): Result<FriendRelationStatus> {
        return try {
            val response = repository.socialApi.checkFriendExists(userId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess() && body.data != null) {
                    // The cast to Map does not check its generic types, so only a payload that is
                    // not a map fails here. That ClassCastException falls to the last catch and
                    // gives the fixed failure message. Each field is read with both its snake_case
                    // and camelCase key, and a missing relation status becomes NOT_FRIEND.
                    val data = body.data as Map<String, Any?>
                    Result.success(
                        FriendRelationStatus(
                            exists = MapReader.readBoolean(data, "exists"),
                            blockedByMe = MapReader.readBoolean(data, "blocked_by_me", "blockedByMe"),
                            blockedMe = MapReader.readBoolean(data, "blocked_me", "blockedMe"),
                            canChat = MapReader.readBoolean(data, "can_chat", "canChat"),
                            relationStatus = MapReader.readString(data, "relation_status", "relationStatus")
                                ?: "NOT_FRIEND"
                        )
                    )
                } else {
                    Result.failure(FriendListError(body?.message ?: "查询好友关系失败", 0))
                }
            } else {
                Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(FriendListError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Result.failure(FriendListError("查询好友关系失败", 0))
        }
    }
}
