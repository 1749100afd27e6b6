package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 消息撤回事件
 */
data class MessageRevokeEvent(
    @SerializedName("messageId", alternate = ["message_id"])
    val messageId: Long = 0,
    @SerializedName("conversationId", alternate = ["conversation_id"])
    val conversationId: String = "",
    @SerializedName("operatorId", alternate = ["operator_id"])
    val operatorId: Long = 0
)
