/*
 * Binds one conversation to a callback, so calling this no-argument function hands that
 * conversation over.
 */
package app.chat2

import com.alderex.data.local.entity.ConversationEntity

/** 会话操作回调 */
internal class ConversationActionRunnable(
    private val onAction: (ConversationEntity) -> Unit,
    private val conversation: ConversationEntity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onAction(conversation)
}
