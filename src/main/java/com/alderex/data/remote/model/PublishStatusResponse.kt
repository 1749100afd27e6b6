/*
 * Carries a published status's id with its audit and face-match results.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves an Int at 0 and faceMatchScore null.
 */
data class PublishStatusResponse(
    @SerializedName("status_id") val statusId: Long = 0,
    @SerializedName("audit_status") val auditStatus: Int = 0,
    @SerializedName("face_match_status") val faceMatchStatus: Int = 0,
    @SerializedName("face_match_score") val faceMatchScore: Float? = null
)
