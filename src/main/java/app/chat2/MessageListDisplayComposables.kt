package app.chat2

import com.alderex.data.local.entity.MessageEntity

/**
 * Row keys of the chat's message list (ProfileListBuilderLambda), written from that call: a row is keyed by its
 * message's id, so the ids must be unique.
 */
object MessageListDisplayComposables {
    val itemKey: (Int, Any?) -> Any = { _, message -> (message as MessageEntity).id }
}
