/*
 * Fetches or creates the conversation with targetUserId through the repository's message API,
 * caches a successful result in the conversation DAO and returns it in a Result. A non-successful
 * HTTP response, an unsuccessful body or null data each become a MessageException with code 0.
 * queryLocal is reached only from network-classified IOExceptions and reads the cached row by
 * target user id.
 */
package app.chat

import android.util.Log
import app.auth.AbortException
import app.error.ErrorHelper
import com.alderex.data.remote.model.ConversationInfo
import java.io.IOException

/**
 * 单一职责：加载会话信息
 * 网络优先，中断异常穿透，网络异常降级到本地缓存
 */
class ConversationLoader(
    private val repository: ConversationRepository,
    private val targetUserId: Long
) {
    suspend fun loadConversation(): Result<ConversationInfo> {
        return try {
            val response = repository.messageApi.getOrCreateConversation(targetUserId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    val convData = body.data
                    if (convData != null) {
                        // Caching before returning is what lets queryLocal find this conversation
                        // later while offline.
                        repository.conversationDao.insertConversation(ChatUtils.toConversationEntity(convData))
                        Result.success(convData)
                    } else {
                        Result.failure(MessageException("获取会话失败", 0))
                    }
                } else {
                    Result.failure(MessageException(body?.message ?: "获取会话失败", 0))
                }
            } else {
                Result.failure(MessageException(response.body()?.message ?: "获取会话失败", 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // IOExceptions not classified as network errors fail directly; network errors try the
            // local conversation.
            if (!ErrorHelper.isNetworkError(e)) {
                val msg = ErrorHelper.messageOf(e, "获取会话失败")
                return Result.failure(MessageException(msg, 0))
            }
            queryLocal(e)
        } catch (e: Exception) {
            // This also catches DAO failures from the insert above, reporting a fixed retry
            // message instead of their text.
            Result.failure(MessageException("加载失败，请下拉刷新重试", 0))
        }
    }

    private suspend fun queryLocal(e: IOException): Result<ConversationInfo> {
        val fallback = repository.conversationDao.getConversationByTargetUserId(targetUserId)
        if (fallback != null) {
            Log.d("WD_IM", "[Conversation] 网络连接失败，降级返回本地缓存会话: id=${fallback.id}")
            return Result.success(ChatUtils.toConversationInfo(fallback))
        }
        // With no cached row, the message comes from the original exception, defaulting to the
        // given text.
        val msg = ErrorHelper.messageOf(e, "网络连接失败")
        return Result.failure(MessageException(msg, 0))
    }
}
