/*
 * Synchronizes the conversation list in three steps: one server request, then one database
 * transaction that merges each server conversation with its local row, deletes stale local rows
 * and writes back the active ones, then a cache-meta record. If the response fails or an
 * IOException is thrown, local conversations are returned instead, and the call fails only when
 * none are stored. On success the result is the full server list, dissolved groups included, while
 * the database keeps only the non-dissolved ones.
 */
package app.chat

import android.util.Log
import androidx.room.withTransaction
import app.error.ErrorHelper
import app.auth.AbortException
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.ConversationInfo
import java.io.IOException

/**
 * 增量同步：拉取最新数据、清理本地过期数据、返回服务端会话列表
 * 
 * 增量同步流程：
 * 1. 获取服务端最新会话列表
 * 2. 获取本地所有会话
 * 3. 删除服务端没有的本地旧数据
 * 4. 更新本地数据
 * 5. 返回服务端会话列表
 */
internal suspend fun ConversationRepository.syncConversations(): Result<List<ConversationInfo>> {
    return try {
        // 1. 获取服务端数据
        val requestedAt = System.currentTimeMillis()
        val result = messageApi.conversationDetails("", 100, 0)
        val response = result.body()
        
        // A failed HTTP status, a missing body or a body reporting failure all take this path, and
        // the early return skips the transaction and the cache-meta write.
        if (!result.isSuccessful || response == null || !response.isSuccess) {
            val errorMsg = response?.message ?: "获取会话列表失败"
            val logPrefix = "网络请求失败，降级返回本地 "
            // 网络请求失败，降级返回本地数据
            val localConversations = conversationDao.getAllConversations()
            // The server's message surfaces only when nothing is stored locally; any cached row
            // turns the failure into a successful local result.
            return if (localConversations.isNotEmpty()) {
                Log.d("WD_IM", "[Conversations] $logPrefix${localConversations.size} 条会话")
                Result.success(localConversations.map { ChatUtils.toConversation(it) })
            } else {
                Result.failure(MessageException(errorMsg))
            }
        }

        // This line runs only after a successful response with a body.
        networkMonitor.clear()
        
        // 获取服务端返回的会话列表
        val listResponse = response.data
        // A null data or list counts as an empty server list, which deletes every local row older
        // than requestedAt.
        val serverConversations: List<ConversationInfo> = listResponse?.list ?: emptyList()
        
        // The local rows are read, merged and written back in one transaction: a mark set meanwhile by its own
        // UPDATE (MentionEventHandler's hasMention) waits for the rewrite instead of being written over.
        val activeEntities = conversationDao.database.withTransaction {
            // 3. 转换为 Entity
            // 获取所有本地会话，用于与服务端数据合并
            val localConversationsList = conversationDao.getAllConversations()
            // Server conversations without a local row are merged with null.
            val localConversationsMap = localConversationsList.associateBy { it.id }
            val entities: List<ConversationEntity> = serverConversations.map { serverConv -> 
                val entity = ChatUtils.mergeConversation(serverConv, localConversationsMap[serverConv.id])
                // 记录同步会话的关键字段
                Log.d("WD_IM", "[Conversations] 同步会话: id=${serverConv.id}, type=${serverConv.type}, targetId=${serverConv.targetUserId}, hasMention=${entity.hasMention}, unreadCount=${entity.unreadCount}")
                entity
            }
        
            // 4. 删除服务端没有的本地过期数据，并过滤已解散群组
            val dissolvedGroupIds: Set<String> = serverConversations
                .filter { serverConv -> serverConv.isGroupDissolved }
                .map { serverConv -> serverConv.id }
                .toSet()
        
            // Dissolved groups are left out of this set, so their local rows are deleted like rows
            // the server no longer lists. Example: with local A (older) and B (written after
            // requestedAt), and a server list of dissolved A and active C, A is deleted, B stays
            // and C is inserted.
            val activeConversationIds: Set<String> = serverConversations
                .filter { serverConv -> !serverConv.isGroupDissolved }
                .map { serverConv -> serverConv.id }
                .toSet()
        
            // 先删除服务端没有的数据（包括已解散但可能还在本地的群组）
            // A row written since the list was asked for (a message that came over the socket meanwhile) is newer than
            // the list and stays.
            conversationDao.deleteByIdSet(localConversationsMap.filterValues { it.updatedAt < requestedAt }.keys - activeConversationIds)
        
            // 再插入未解散的群组
            val activeEntities = entities.filter { entity -> entity.id !in dissolvedGroupIds }
            // Each row is inserted separately, but all inserts run inside the same transaction as
            // the delete.
            activeEntities.forEach { conversationDao.insertConversation(it) }
        
            if (dissolvedGroupIds.isNotEmpty()) {
                Log.d("WD_IM", "[Conversations] 已过滤 ${dissolvedGroupIds.size} 个已解散群会话: $dissolvedGroupIds")
            }
        
            Log.d("WD_IM", "[Conversations] 增量同步完成: 服务端=${serverConversations.size} 条，已解散群=${dissolvedGroupIds.size} 条，已删除服务端不存在的本地会话")
            activeEntities
        }
        
        // 5. 更新缓存元数据
        val currentTime = System.currentTimeMillis()
        val totalUnread = 0L
        // This runs after the transaction commits, and recordCount counts the active rows written,
        // not the server list.
        cacheMetaDao.upsertMeta(
            CacheMetaEntity(
                moduleKey = "conversations",
                lastSyncTime = currentTime,
                recordCount = activeEntities.size
            )
        )
        
        // 返回服务端会话列表
        Result.success(serverConversations)
    } catch (e: AbortException) {
        // This is caught first so that neither later branch turns an abort into a failure Result.
        throw e
    } catch (e: IOException) {
        // IO 异常（网络异常在内）降级展示本地缓存
        val localConversations = conversationDao.getAllConversations()
        if (ErrorHelper.isNetworkError(e) && localConversations.isEmpty()) {
            // With no local conversations, network errors fail with their own message.
            Result.failure(MessageException(ErrorHelper.messageOr(e, "获取会话列表失败")))
        } else {
            // Any IOException with local rows yields the local list. An empty result here means
            // the error was not classed as a network error, so its fallback message differs.
            if (localConversations.isNotEmpty()) {
                val logPrefix = "网络连接失败，降级返回本地 "
                Log.d("WD_IM", "[Conversations] $logPrefix${localConversations.size} 条会话")
                Result.success(localConversations.map { ChatUtils.toConversation(it) })
            } else {
                val errorMsg = ErrorHelper.messageOr(e, "网络连接失败")
                Result.failure(MessageException(errorMsg))
            }
        }
    } catch (e: Exception) {
        // 未捕获的异常
        Result.failure(MessageException("加载失败，请下拉刷新重试"))
    }
}
