/*
 * Runs an endless polling loop. After each checkIntervalMs delay, it reads the sender's connection
 * state and, through the repository, marks messages stuck in SENDING as FAILED. The cutoff is the
 * current time minus a timeout: the reconnecting state uses disconnectedTimeoutMs, and every state
 * other than offline uses sendingTimeoutMs. An exception during a check is logged, and the loop
 * waits for the next interval.
 */
package app.chat

import android.util.Log

/**
 * SENDING 状态超时监控任务
 * 检测 SENDING 状态窗口
 * 超时的消息标记为失败
 * 
 * 离线状态下不执行超时检测
 */
class SendingTimeoutMonitor(
    private val checkIntervalMs: Long,
    private val manager: MessageRepository,
    private val disconnectedTimeoutMs: Long,
    private val sendingTimeoutMs: Long
) {
    suspend fun run() {
        while (true) {
            // The delay comes first, so the first check runs one full interval after run starts.
            PartyScreenUtils.delay(checkIntervalMs)
            try {
                val currentConnState = manager.messageSender.connectionState.value
                // 按连接状态的序号分支：0 为离线，3 为重连中
                when (currentConnState.ordinal) {
                    0 -> {
                        Log.d("WD_IM", "[Timeout] 当前离线，跳过SENDING超时检测，等待重连后恢复发送")
                        // Offline: no check is made, and continue returns to the delay.
                        continue
                    }
                    3 -> {
                        // 重连中，将超过 disconnectedTimeoutMs 仍为 SENDING 的消息标记为 FAILED
                        val timeoutThreshold = System.currentTimeMillis() - disconnectedTimeoutMs
                        val currentMessageDao = manager.messageRepository
                        val hasTimeoutMessages =
                            currentMessageDao.hasSendingMessagesBefore(timeoutThreshold)
                        // The existence check avoids a write when nothing is stale.
                        if (hasTimeoutMessages) {
                            manager.messageRepository.markSendingAsFailed(timeoutThreshold)
                            Log.d("WD_IM", "[Timeout] 重连中，已将 ${timeoutThreshold}ms 之前仍处于SENDING的消息标记为FAILED（60s超时）")
                        }
                        continue
                    }
                    else -> Unit
                }

                // 检测超时的 SENDING 消息
                val timeoutThreshold = System.currentTimeMillis() - sendingTimeoutMs
                // All states other than 0 and 3 reach this point.
                val currentMessageDao = manager.messageRepository
                val hasTimeoutMessages =
                    currentMessageDao.hasSendingMessagesBefore(timeoutThreshold)

                if (hasTimeoutMessages) {
                    // 将超时的 SENDING 消息标记为失败
                    manager.messageRepository.markSendingAsFailed(timeoutThreshold)
                    Log.d("WD_IM", "[Timeout] 已将 ${timeoutThreshold}ms 之前仍处于SENDING的消息标记为FAILED")
                }
            } catch (e: Exception) {
                Log.e("WD_IM", "[Timeout] 超时检测异常: ${e.message}", e)
            }
        }
    }
}
