package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class RealNameAuthResponse(
    @JsonFieldName("verified") val verified: Boolean = false,
    @JsonFieldName("verified_at") val verifiedAt: String? = null
) {
    /**
     * Same value as verified, so a missing field reads as not approved.
     */
    val isApproved: Boolean
        get() = verified
}
