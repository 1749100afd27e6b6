/*
 * Describes one chat message event as Gson reads it from JSON, accepting each multi-word key in
 * either camelCase or snake_case through alternate names. Apart from the ids, burnAfterRead and
 * messageType, every field is nullable with a null default, so the replyTo, media, burn and video
 * fields stay null whenever the payload omits them.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for absent keys: messageId, senderId and receiverId read as 0, burnAfterRead as false,
 * and messageType as TEXT. An explicit JSON null for messageType still replaces TEXT, because that
 * property is nullable. Only clientMsgId accepts four key spellings: clientMsgId, client_msg_id,
 * msgId and msg_id.
 */
data class ChatMessageEvent(
    @SerializedName("messageId", alternate = ["message_id"]) val messageId: Long = 0,
    @SerializedName("clientMsgId", alternate = ["client_msg_id", "msgId", "msg_id"]) val clientMsgId: String? = null,
    @SerializedName("conversationId", alternate = ["conversation_id"]) val conversationId: String? = null,
    @SerializedName("senderId", alternate = ["sender_id"]) val senderId: Long = 0,
    @SerializedName("receiverId", alternate = ["receiver_id"]) val receiverId: Long = 0,
    @SerializedName("messageType", alternate = ["message_type"]) val messageType: String? = "TEXT",
    @SerializedName("content") val content: String? = null,
    @SerializedName("mediaUrl", alternate = ["media_url"]) val mediaUrl: String? = null,
    @SerializedName("mediaDuration", alternate = ["media_duration"]) val mediaDuration: Int? = null,
    @SerializedName("thumbnailUrl", alternate = ["thumbnail_url"]) val thumbnailUrl: String? = null,
    @SerializedName("senderNickname", alternate = ["sender_nickname"]) val senderNickname: String? = null,
    @SerializedName("senderAvatar", alternate = ["sender_avatar"]) val senderAvatar: String? = null,
    @SerializedName("burnAfterRead", alternate = ["burn_after_read"]) val burnAfterRead: Boolean = false,
    @SerializedName("burnDuration", alternate = ["burn_duration"]) val burnDuration: Int? = null,
    @SerializedName("mentionUserIds", alternate = ["mention_user_ids"]) val mentionUserIds: String? = null,
    @SerializedName("replyToMessageId", alternate = ["reply_to_message_id"]) val replyToMessageId: Long? = null,
    @SerializedName("replyToContent", alternate = ["reply_to_content"]) val replyToContent: String? = null,
    @SerializedName("replyToSenderId", alternate = ["reply_to_sender_id"]) val replyToSenderId: Long? = null,
    @SerializedName("replyToSenderName", alternate = ["reply_to_sender_name"]) val replyToSenderName: String? = null,
    @SerializedName("replyToMessageType", alternate = ["reply_to_message_type"]) val replyToMessageType: String? = null,
    @SerializedName("createTime", alternate = ["create_time"]) val createTime: String? = null,
    @SerializedName("videoWidth", alternate = ["video_width"]) val videoWidth: Int? = null,
    @SerializedName("videoHeight", alternate = ["video_height"]) val videoHeight: Int? = null,
    @SerializedName("originalUrl", alternate = ["original_url"]) val originalUrl: String? = null
)
