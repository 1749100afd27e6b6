package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 消息撤回事件
 */
data class MessageRevokeEvent(
    @JsonFieldName("messageId", alternate = ["message_id"])
    val messageId: Long = 0,
    @JsonFieldName("conversationId", alternate = ["conversation_id"])
    val conversationId: String = "",
    @JsonFieldName("operatorId", alternate = ["operator_id"])
    val operatorId: Long = 0
)
