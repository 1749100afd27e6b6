/*
 * Reply to a sent message; a missing message_id becomes 0 and other absent keys stay null.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SendMessageResponse(
    @SerializedName("message_id") val messageId: Long = 0,
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("create_time") val createTime: String? = null
)
