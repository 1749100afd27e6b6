package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Only client_msg_id also accepts the clientMsgId, msgId and msg_id keys; every other field binds
 * to its snake_case name only. A missing message_type defaults to TEXT.
 */
data class MessageVO(
    @JsonFieldName("message_id") val messageId: Long = 0,
    @JsonFieldName("client_msg_id", alternate = ["clientMsgId", "msgId", "msg_id"]) val clientMsgId: String? = null,
    @JsonFieldName("conversation_id") val conversationId: String? = null,
    @JsonFieldName("sender_id") val senderId: Long = 0,
    @JsonFieldName("receiver_id") val receiverId: Long = 0,
    @JsonFieldName("message_type") val messageType: String? = "TEXT",
    @JsonFieldName("content") val content: String? = null,
    @JsonFieldName("media_url") val mediaUrl: String? = null,
    @JsonFieldName("burn_after_read") val burnAfterRead: Boolean = false,
    @JsonFieldName("is_recalled") val isRecalled: Boolean = false,
    @JsonFieldName("mention_user_ids") val mentionUserIds: String? = null,
    @JsonFieldName("create_time") val createTime: String? = null
)
