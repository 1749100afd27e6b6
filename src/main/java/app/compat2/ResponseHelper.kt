package app.compat2

import app.websocket.WsMessage
import com.google.gson.JsonObject

/**
 * Builds the CHAT_MESSAGE frames the chat sends (data keys as the server reads them) and reads a
 * stored frame back. The parameter names are the ones the senders pass: lookupSource is the
 * burn-after-read flag, groupId the burn duration in seconds, silent the comma list of mentioned
 * user ids, mentionedUserIds the id of the message replied to.
 */
object ResponseHelper {
    @JvmStatic
    fun buildPrivateMessage(
        receiverId: Long, messageType: String, content: String? = null, mediaUrl: String? = null,
        thumbnailUrl: String? = null, compressedUrl: String? = null, lookupSource: Boolean = false,
        groupId: Int? = null, mentionedUserIds: Long? = null
    ): WsMessage = chatMessage(JsonObject().apply { addProperty("receiverId", receiverId) },
        messageType, content, mediaUrl, thumbnailUrl, compressedUrl, lookupSource, groupId, null, mentionedUserIds)

    @JvmStatic
    fun buildGroupMessage(
        conversationId: String, messageType: String, content: String? = null, mediaUrl: String? = null,
        thumbnailUrl: String? = null, compressedUrl: String? = null, lookupSource: Boolean = false,
        groupId: Int? = null, silent: String? = null, mentionedUserIds: Long? = null
    ): WsMessage = chatMessage(JsonObject().apply { addProperty("conversationId", conversationId) },
        messageType, content, mediaUrl, thumbnailUrl, compressedUrl, lookupSource, groupId, silent, mentionedUserIds)

    private fun chatMessage(
        data: JsonObject, messageType: String, content: String?, mediaUrl: String?, thumbnailUrl: String?,
        compressedUrl: String?, burnAfterRead: Boolean, burnDuration: Int?, mentionUserIds: String?, replyToMessageId: Long?
    ): WsMessage {
        data.addProperty("messageType", messageType)
        content?.let { data.addProperty("content", it) }
        mediaUrl?.let { data.addProperty("mediaUrl", it) }
        thumbnailUrl?.let { data.addProperty("thumbnailUrl", it) }
        compressedUrl?.let { data.addProperty("compressedUrl", it) }
        data.addProperty("burnAfterRead", burnAfterRead)
        burnDuration?.let { data.addProperty("burnDuration", it) }
        mentionUserIds?.let { data.addProperty("mentionUserIds", it) }
        replyToMessageId?.let { data.addProperty("replyToMessageId", it) }
        return WsMessage("CHAT_MESSAGE", data = data)
    }

    /** A frame stored as JSON (pending_messages.message_data); null when it can't be read. */
    @JvmStatic
    fun parse(json: String): WsMessage? = WsMessage.fromJson(json)
}
