/*
 * Describes one chat message as exchanged with the server through Gson. Each field is written
 * under its snake_case name and read back from either that name or any listed alternate, so
 * snake_case and camelCase payloads map onto the same object. Every constructor parameter has a
 * default, so Kotlin gives the class a no-argument constructor and fields absent from the JSON
 * keep those defaults instead of being left unset. Timestamps, the mention ids and the message
 * type stay as raw strings, leaving any parsing to the code that reads them.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A missing message_type reads as TEXT, a missing status reads as SENT, and absent ids come back
 * as 0. For example, a payload holding only msgId and content yields messageId 0 and senderId 0,
 * with clientMsgId set. When a payload carries both a name and its alternate, such as
 * client_msg_id and msgId, Gson keeps whichever value it reads last. The reply_to fields hold the
 * quoted message's id, text, sender and type inline.
 */
data class MessageInfo(
    @SerializedName(value = "message_id", alternate = ["messageId"])
    val messageId: Long = 0,
    @SerializedName(value = "client_msg_id", alternate = ["clientMsgId", "msgId", "msg_id"])
    val clientMsgId: String? = null,
    @SerializedName(value = "conversation_id", alternate = ["conversationId"])
    val conversationId: String? = null,
    @SerializedName(value = "sender_id", alternate = ["senderId"])
    val senderId: Long = 0,
    @SerializedName(value = "receiver_id", alternate = ["receiverId"])
    val receiverId: Long = 0,
    @SerializedName(value = "message_type", alternate = ["messageType"])
    val messageType: String? = "TEXT",
    @SerializedName("content")
    val content: String? = null,
    @SerializedName(value = "media_url", alternate = ["mediaUrl"])
    val mediaUrl: String? = null,
    @SerializedName(value = "media_duration", alternate = ["mediaDuration"])
    val mediaDuration: Int? = null,
    @SerializedName(value = "thumbnail_url", alternate = ["thumbnailUrl"])
    val thumbnailUrl: String? = null,
    @SerializedName("status")
    val status: String = "SENT",
    @SerializedName(value = "burn_after_read", alternate = ["burnAfterRead"])
    val burnAfterRead: Boolean = false,
    @SerializedName(value = "burn_duration", alternate = ["burnDuration"])
    val burnDuration: Int? = null,
    @SerializedName(value = "burn_start_time", alternate = ["burnStartTime"])
    val burnStartTime: String? = null,
    @SerializedName(value = "is_burned", alternate = ["isBurned"])
    val isBurned: Boolean = false,
    @SerializedName(value = "is_recalled", alternate = ["isRecalled"])
    val isRecalled: Boolean = false,
    @SerializedName(value = "create_time", alternate = ["createTime"])
    val createTime: String? = null,
    @SerializedName(value = "sender_nickname", alternate = ["senderNickname"])
    val senderNickname: String? = null,
    @SerializedName(value = "sender_avatar", alternate = ["senderAvatar"])
    val senderAvatar: String? = null,
    @SerializedName(value = "mention_user_ids", alternate = ["mentionUserIds"])
    val mentionUserIds: String? = null,
    @SerializedName(value = "reply_to_message_id", alternate = ["replyToMessageId"])
    val replyToMessageId: Long? = null,
    @SerializedName(value = "reply_to_content", alternate = ["replyToContent"])
    val replyToContent: String? = null,
    @SerializedName(value = "reply_to_sender_id", alternate = ["replyToSenderId"])
    val replyToSenderId: Long? = null,
    @SerializedName(value = "reply_to_sender_name", alternate = ["replyToSenderName"])
    val replyToSenderName: String? = null,
    @SerializedName(value = "reply_to_message_type", alternate = ["replyToMessageType"])
    val replyToMessageType: String? = null,
    @SerializedName(value = "video_width", alternate = ["videoWidth"])
    val videoWidth: Int? = null,
    @SerializedName(value = "video_height", alternate = ["videoHeight"])
    val videoHeight: Int? = null,
    @SerializedName(value = "original_url", alternate = ["originalUrl"])
    val originalUrl: String? = null
)
