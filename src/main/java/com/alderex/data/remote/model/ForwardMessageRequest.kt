package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** targetType is "USER" or "GROUP"; targetId names that user or group (ForwardMessageAction passes them in this order). */
data class ForwardMessageRequest(
    @JsonFieldName("target_id") val targetId: Long,
    @JsonFieldName("target_type") val targetType: String,
    @JsonFieldName("message_id") val messageId: Long,
)
