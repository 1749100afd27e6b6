/*
 * Gson model of a verification result, where isApproved just returns verified and absent keys keep
 * their defaults.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class RealNameAuthResponse(
    @SerializedName("verified") val verified: Boolean = false,
    @SerializedName("verified_at") val verifiedAt: String? = null
) {
    val isApproved: Boolean
        get() = verified
}
