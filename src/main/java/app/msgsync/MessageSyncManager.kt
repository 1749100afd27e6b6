/*
 * Runs a once-per-user pull of message history and exposes the message socket's controls.
 * syncHistory reads the DataStore once and returns early for a user who is already marked.
 * Otherwise it walks every conversation and writes the mark whether or not each conversation
 * succeeded. The syncing StateFlow is raised only after the skip check and is reset in finally on
 * every outcome. The socket methods hold no state of their own and go straight to the repository's
 * cacheStore.
 */
package app.msgsync

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import db.ImRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * 消息同步管理器
 *
 * 负责在新设备/新账号登录时同步历史消息
 * 只在该用户在新设备首次登录时才执行同步（通过 DataStore 持久化标记判断）
 *
 * 同步流程：
 * 1. 检查当前用户是否已完成过历史消息同步（DataStore 标记）
 * 2. 首次登录才执行：获取会话列表 -> 遍历每个会话 -> 同步消息
 * 3. 完成后写入 DataStore 标记，下次不再执行
 */
class MessageSyncManager(
    private val imRepository: ImRepository,
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Writable only here; outside code reads it through the read-only syncingFlow.
     */
    private val syncing = MutableStateFlow(false)
    val syncingFlow = syncing.asStateFlow()

    /**
     * 同步指定用户的所有历史消息
     *
     * 首次登录该设备时执行，已同步过则跳过。
     * 遍历该用户的所有会话，逐会话拉取消息历史。
     * 完成后写入 DataStore 标记，下次不再同步。
     *
     * @param userId 目标用户 ID（新账号在新手机登录后拉取其历史消息）
     */
    suspend fun syncHistory(userId: Long) {
        val preferences = dataStore.data.first()
        // The key is per user: userId 42 gives msg_synced_42, so another account on the same
        // device is synced separately.
        val syncMarkKey = booleanPreferencesKey("msg_synced_$userId")

        if (preferences[syncMarkKey] == true) {
            Log.d("MessageSyncManager", "用户 $userId 已完成历史消息同步，跳过")
            return
        }

        Log.d("MessageSyncManager", "用户 $userId 在新设备登录，开始同步历史消息")

        // Set only after the skip check, so a user who is already synced never raises the flag.
        syncing.value = true
        try {
            val conversations = imRepository.loadUnreadStatus().getOrElse { error ->
                Log.w("MessageSyncManager", "同步：获取会话列表失败: ${error.message}")
                // A failed list load returns without writing the mark, so the next call tries
                // again; finally still clears syncing.
                return@syncHistory
            }

            Log.d("MessageSyncManager", "同步：获取到 ${conversations.size} 个会话")
            var successCount = 0

            // A failed Result or a thrown exception for one conversation is only logged. It
            // neither stops the loop nor prevents the mark from being written.
            conversations.forEach { conv ->
                try {
                    imRepository.syncConversationState(50, conv.id, null).onSuccess {
                        Log.d("MessageSyncManager", "同步：会话 ${conv.id} 拉取到 ${it.first.size} 条消息")
                        successCount++
                    }.onFailure { error ->
                        Log.w("MessageSyncManager", "同步：会话 ${conv.id} 消息拉取失败: ${error.message}")
                    }
                } catch (error: Exception) {
                    // Cancellation is rethrown so the coroutine stops instead of being logged as
                    // one failed conversation.
                    if (error is CancellationException) throw error
                    Log.w("MessageSyncManager", "同步：会话 ${conv.id} 发生异常: ${error.message}")
                }
            }

            // 写入同步完成标记，下次不再执行
            dataStore.edit(SyncMarkCollector(userId, null) as suspend (MutablePreferences) -> Unit)
            // Reached only after the mark is stored. If 3 of 5 conversations succeed, this logs
            // 3/5 and the user still counts as synced.
            Log.d("MessageSyncManager", "同步完成：$successCount/${conversations.size} 个会话同步成功")
        } catch (e: Exception) {
            // A failure inside the edit also lands here, leaving the user unmarked so a later call
            // runs the sync again.
            if (e is CancellationException) throw e
            Log.e("MessageSyncManager", "同步过程发生未预期异常: ${e.message}")
        } finally {
            syncing.value = false
        }
    }

    /** The message socket's connection notices; AppViewModel logs them. */
    val statusFlow get() = imRepository.cacheStore.errorState

    /**
     * Connect and disconnect act on the repository's shared socket object.
     */
    fun connectWebSocket() = imRepository.cacheStore.socket.connect()

    fun disconnectWebSocket() = imRepository.cacheStore.socket.disconnect()

    /** The backend is down rather than the session: the socket is set to reconnect once it answers. */
    fun dispatchFetchConnectionRetry() = imRepository.cacheStore.socket.scheduleReconnect()
}
