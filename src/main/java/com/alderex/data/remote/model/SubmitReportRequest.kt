package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * description is the only optional field, defaulting to null; the other three must be given.
 */
data class SubmitReportRequest(
    @JsonFieldName("target_type") val targetType: String,
    @JsonFieldName("target_id") val targetId: Long,
    @JsonFieldName("reason") val reason: String,
    @JsonFieldName("description") val description: String? = null,
)
