/*
 * Gson model of the current real-name verification status, holding masked identity fields and an
 * optional reject reason.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class RealNameAuthStatusResponse(
    @SerializedName("verified") val verified: Boolean = false,
    @SerializedName("verified_at") val verifiedAt: String? = null,
    @SerializedName("status") val status: String = "UNVERIFIED",
    @SerializedName("real_name_masked") val realNameMasked: String? = null,
    @SerializedName("id_card_masked") val idCardMasked: String? = null,
    @SerializedName("reject_reason") val rejectReason: String? = null
)
