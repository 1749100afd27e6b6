/*
 * Fills a LazyColumn with one item per message in the captured snapshot. Keys come from
 * IndexedItemLambda using ChatSectionComposables.messageKey, and content types come from
 * IndexedItemGetter. Each row is drawn by MessageListItems with the conversation id, the theme
 * colors and the action callback.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.theme.AppThemeColors
import com.alderex.data.local.entity.MessageEntity

/**
 * 聊天消息列表 LazyColumn DSL 内容构建
 */
class LazyMessageListBuilder(
    /** 消息列表快照 */
    private val messages: List<MessageEntity>,
    private val conversationId: String,
    private val itemRenderer: AppThemeColors,
    /** 事件回调 */
    private val onAction: (MessageEntity) -> Unit
) : (LazyListScope) -> Unit {
    /** 执行 LazyColumn 内容块 */
    override fun invoke(scope: LazyListScope) {
        val messageKey = ChatSectionComposables.messageKey
        // An empty message list yields no items.
        scope.items(
            count = messages.size,
            key = IndexedItemLambda(messages, 1, messageKey),
            contentType = IndexedItemGetter(messages, 1),
            itemContent = composableLambdaInstance(-1091073711, true, MessageListItems(messages, conversationId, itemRenderer, onAction))
        )
    }
}
