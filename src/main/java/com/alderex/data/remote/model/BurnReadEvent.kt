package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** Event marking a message in a conversation as read. */
data class BurnReadEvent(
    @SerializedName(value = "messageId", alternate = ["message_id"])
    val messageId: Long = 0L,
    @SerializedName(value = "conversationId", alternate = ["conversation_id"])
    val conversationId: String = ""
)
