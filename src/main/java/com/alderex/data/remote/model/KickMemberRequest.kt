/*
 * JSON body naming the member to remove, with an optional reason.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class KickMemberRequest(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("reason") val reason: String? = null,
)
