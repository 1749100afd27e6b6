package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Missing fields decode as unverified: verified false, status "UNVERIFIED", other fields null.
 */
data class RealNameAuthStatusResponse(
    @JsonFieldName("verified") val verified: Boolean = false,
    @JsonFieldName("verified_at") val verifiedAt: String? = null,
    @JsonFieldName("status") val status: String = "UNVERIFIED",
    @JsonFieldName("real_name_masked") val realNameMasked: String? = null,
    @JsonFieldName("id_card_masked") val idCardMasked: String? = null,
    @JsonFieldName("reject_reason") val rejectReason: String? = null
)
