package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** Request body for blocking a user. */
data class BlockUserRequest(
    @SerializedName("blocked_user_id") val blockedUserId: Long,
    @SerializedName("reason") val reason: String? = null
)
