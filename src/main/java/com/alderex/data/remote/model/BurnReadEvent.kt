package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** Event marking a message in a conversation as read. */
data class BurnReadEvent(
    @JsonFieldName(value = "messageId", alternate = ["message_id"])
    val messageId: Long = 0L,
    @JsonFieldName(value = "conversationId", alternate = ["conversation_id"])
    val conversationId: String = ""
)
