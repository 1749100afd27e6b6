/*
 * Gson-mapped acknowledgement holding a string msgId and a numeric messageId, each read from
 * either key style; missing keys give empty strings or 0.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class MessageAck(
    @SerializedName("msg_id", alternate = ["msgId"]) val msgId: String = "",
    @SerializedName("message_id", alternate = ["messageId"]) val messageId: Long = 0,
    @SerializedName("conversation_id", alternate = ["conversationId"]) val conversationId: String = "",
    @SerializedName("status") val status: String = "",
)
