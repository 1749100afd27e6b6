package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** targetType is "USER" or "GROUP"; targetId names that user or group (ForwardMessageAction passes them in this order). */
data class ForwardMessageRequest(
    @SerializedName("target_id") val targetId: Long,
    @SerializedName("target_type") val targetType: String,
    @SerializedName("message_id") val messageId: Long,
)
