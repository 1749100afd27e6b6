package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Snake_case keys come first here, with camelCase alternates; msgId and messageId are distinct
 * fields.
 */
data class MessageAck(
    @b_2("msg_id", alternate = ["msgId"]) val msgId: String = "",
    @b_2("message_id", alternate = ["messageId"]) val messageId: Long = 0,
    @b_2("conversation_id", alternate = ["conversationId"]) val conversationId: String = "",
    @b_2("status") val status: String = "",
)
