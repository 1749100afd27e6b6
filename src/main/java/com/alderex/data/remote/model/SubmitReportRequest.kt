/*
 * Request body for reporting a target; Gson writes snake_case keys and, by default, leaves out a
 * null description.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SubmitReportRequest(
    @SerializedName("target_type") val targetType: String,
    @SerializedName("target_id") val targetId: Long,
    @SerializedName("reason") val reason: String,
    @SerializedName("description") val description: String? = null,
)
