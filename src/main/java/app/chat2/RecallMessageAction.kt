/*
 * Handles a recall request for one message by id. It reads the VIP level, message list and counts
 * from the MediaSaver providers, checks entitlement and then the recall time window, and asks the
 * repository to remove the message. Each outcome goes out as an event through emit, and a refusal
 * returns before the repository is called.
 */
package app.chat2

import app.cache.ImageCompressor
import com.alderex.data.local.entity.MessageEntity

class RecallMessageAction(
    private val saver: MediaSaver,
    private val messageId: String,
) {
    /** The outcome goes to the chat's events (onDeleteCallback is the view model's event emitter). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun emit(event: ChatAction) = (saver.onDeleteCallback as suspend (ChatAction) -> Unit)(event)

    suspend operator fun invoke() {
        val vipLevel = (saver.recallLimitProvider() as Number).toInt()
        val messages = saver.onlineStateProvider() as Iterable<MessageEntity>
        // entity is null when the id is not in the list, and then the ownership and time checks
        // are skipped and removal goes ahead.
        val entity = messages.firstOrNull { it.id == messageId }
        val unread = (saver.unreadCountProvider() as Number).toInt()

        // A zero unreadCount means no recall right: below VIP 1 the event offers to open VIP, at 1
        // or 2 it offers to upgrade, and from 3 a plain error is shown.
        if (unread == 0) {
            if (vipLevel < 3) {
                val description = if (vipLevel < 1) "开通VIP即可撤回消息" else "升级VIP即可撤回消息"
                emit(
                    ShowVipUpgradeEvent(
                        "消息撤回",
                        description,
                        if (vipLevel < 1) "去开通" else "去升级",
                    )
                )
            } else {
                emit(
                    ShowErrorEvent("当前权益暂不支持撤回消息"),
                )
            }
            return
        }

        if (entity != null) {
            val notCurrentUser = entity.senderId != (saver.currentUserIdProvider() as Number).toLong()
            // Recall needs the message to be the current user's own, not already recalled, not
            // burn-after-read, and younger than the limit.
            val canRecall = !notCurrentUser && !entity.isRecalled && !entity.burnAfterRead && run {
                // Limit is given in minutes; a negative value means no limit
                val limitMinutes = (saver.unreadCountProvider() as Number).toInt()
                // Example: a provider value of 2 gives 120000 ms, so a message 90 s old passes and
                // one 3 min old fails; 0 gives a zero limit, which fails the limit > 0 check.
                val limit = when {
                    limitMinutes < 0 -> Long.MAX_VALUE
                    limitMinutes == 0 -> 0L
                    else -> 60000L * limitMinutes
                }
                limit > 0 && System.currentTimeMillis() - entity.localCreatedAt < limit
            }

            if (!canRecall) {
                if (vipLevel < 3) {
                    emit(
                        ShowVipUpgradeEvent(
                            "超过撤回时限",
                            "当前可在${MediaSaver.formatRecallTime(saver, unread)}内撤回，升级VIP可延长撤回时限",
                            if (vipLevel < 1) "去开通" else "去升级",
                        )
                    )
                } else {
                    emit(
                        ShowErrorEvent("已超过${MediaSaver.formatRecallTime(saver, unread)}撤回时限"),
                    )
                }
                return
            }
        }

        // Any failure in the Result is turned into error text by ImageCompressor, with a fixed
        // fallback message.
        val result = saver.imRepository.removeConversation(messageId)
        val error = result.exceptionOrNull()
        if (error == null) {
            emit(ShowMessageEvent("消息已撤回"))
        } else {
            emit(
                ShowErrorEvent(
                    ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error),
                )
            )
        }
    }
}
