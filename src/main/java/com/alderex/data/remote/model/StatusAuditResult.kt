/*
 * Audit outcome for one status: separate face-match and drink-detection verdicts with optional
 * scores, an overall verdict and an optional reject reason.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and absent keys keep these
 * defaults.
 */
data class StatusAuditResult(
    @SerializedName("status_id") val statusId: Long = 0,
    @SerializedName("audit_status") val auditStatus: Int = 0,
    @SerializedName("face_match_result") val faceMatchResult: Boolean = false,
    @SerializedName("face_match_score") val faceMatchScore: Float? = null,
    @SerializedName("drink_detect_result") val drinkDetectResult: Boolean = false,
    @SerializedName("drink_detect_score") val drinkDetectScore: Float? = null,
    @SerializedName("overall_result") val overallResult: Boolean = false,
    @SerializedName("reject_reason") val rejectReason: String? = null,
)
