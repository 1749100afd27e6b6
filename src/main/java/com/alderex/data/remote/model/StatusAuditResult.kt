package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * A missing score stays null rather than 0, so it cannot be mistaken for a real zero score. A
 * missing result flag reads as false.
 */
data class StatusAuditResult(
    @b_2("status_id") val statusId: Long = 0,
    @b_2("audit_status") val auditStatus: Int = 0,
    @b_2("face_match_result") val faceMatchResult: Boolean = false,
    @b_2("face_match_score") val faceMatchScore: Float? = null,
    @b_2("drink_detect_result") val drinkDetectResult: Boolean = false,
    @b_2("drink_detect_score") val drinkDetectScore: Float? = null,
    @b_2("overall_result") val overallResult: Boolean = false,
    @b_2("reject_reason") val rejectReason: String? = null,
)
