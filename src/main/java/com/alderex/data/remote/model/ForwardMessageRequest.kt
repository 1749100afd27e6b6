package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** targetType is "USER" or "GROUP"; targetId names that user or group. */
data class ForwardMessageRequest(
    @JsonFieldName("message_id") val messageId: Long,
    @JsonFieldName("target_type") val targetType: String,
    @JsonFieldName("target_id") val targetId: Long,
)
