/*
 * Holds one chat message that Gson decodes from snake_case JSON. Every field has a default, so any
 * key missing from the payload keeps its constructor value.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only clientMsgId also reads the keys clientMsgId, msgId and msg_id. messageType is nullable, so
 * an explicit JSON null replaces its TEXT default.
 */
data class MessageVO(
    @SerializedName("message_id") val messageId: Long = 0,
    @SerializedName("client_msg_id", alternate = ["clientMsgId", "msgId", "msg_id"]) val clientMsgId: String? = null,
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("sender_id") val senderId: Long = 0,
    @SerializedName("receiver_id") val receiverId: Long = 0,
    @SerializedName("message_type") val messageType: String? = "TEXT",
    @SerializedName("content") val content: String? = null,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("burn_after_read") val burnAfterRead: Boolean = false,
    @SerializedName("is_recalled") val isRecalled: Boolean = false,
    @SerializedName("mention_user_ids") val mentionUserIds: String? = null,
    @SerializedName("create_time") val createTime: String? = null
)
