/*
 * Reports burn-after-reading messages as destroyed through the repository's sync manager and drops
 * their per-message timer bookkeeping. startBurn launches expireMessage in the injected scope.
 * expireMessage then removes the burnJobs entry and calls onRemoved whether or not the report
 * succeeded. burnJobs and pendingBurns are public concurrent maps keyed by message id, so callers
 * on any thread can read and change them.
 */
package app.chat2

import android.util.Log
import coil.disk.DiskCache
import app.cache2.MessageDao
import app.chat.ChatRepository as ImRepositoryImpl
import db.ImRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 阅后即焚管理器
 *
 * 职责:
 * 1. 标记消息已销毁
 * 2. 清理本地媒体缓存
 * 3. 管理并取消各消息的定时任务
 */
class BurnTimerManager(
    @JvmField val scope: CoroutineScope,
    private val imRepository: ImRepository,
    @JvmField val currentUserIdProvider: () -> Any?,
    @JvmField val onBurn: (messageId: String, burnTimeMs: Int) -> Unit,
    private val onRemoved: (String) -> Unit,
) {
    /** The repository as the timer (BurnTimerCoroutine) reaches its sync manager. */
    internal val repository: ImRepositoryImpl get() = imRepository as ImRepositoryImpl
    private val mediaCache: DiskCache? = null
    private val messageStore: MessageDao? = null
    /**
     * cancelTimer cancels a job and then removes it, while expireMessage only removes the entry
     * and does not cancel it.
     */
    @JvmField val burnJobs = ConcurrentHashMap<String, Job>()
    /** Seconds left of a paused countdown, by message id. */
    @JvmField val pendingBurns = ConcurrentHashMap<String, Int>()

    /**
     * 消息过期处理
     */
    suspend fun expireMessage(messageId: String) {
        // Report failures are logged at error level and do not stop steps 3 and 4. This includes a
        // ClassCastException when imRepository is not a ChatRepository.
        try {
            // 1. 标记消息已销毁
            (imRepository as ImRepositoryImpl).syncManager.reportBurnDestroyed(messageId)

            // 2. 清理本地媒体缓存
            try {
                // This inner try logs its own failures as warnings, so they never reach the outer
                // error log.
                val entity = messageStore?.findById(messageId)
                val mediaUrl = entity?.mediaUrl
                if (mediaUrl != null) {
                    mediaCache?.let { cache ->
                        withContext(Dispatchers.IO) {
                            cache.remove(mediaUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("WD_BURN", "[BurnTimer] 清理媒体缓存失败: $messageId, ${e.message}")
            }
        } catch (e: Exception) {
            Log.e("WD_BURN", "[BurnTimer] markMessageBurned 失败: $messageId, ${e.message}")
        }

        // 3. 移除定时任务记录
        burnJobs.remove(messageId)

        // 4. 通知已移除
        onRemoved(messageId)
        Log.d("WD_BURN", "[BurnTimer] 消息已销毁: $messageId")
    }

    /** 取消指定消息的定时销毁 */
    fun cancelTimer(messageId: String) {
        // For an unknown id both steps do nothing, so calling this repeatedly is harmless.
        burnJobs[messageId]?.cancel()
        burnJobs.remove(messageId)
    }

    fun startBurn(messageId: String) {
        // The launch is fire-and-forget: the job is not stored in burnJobs, and any earlier job
        // for the same id is left running.
        scope.launch {
            expireMessage(messageId)
        }
    }
}
