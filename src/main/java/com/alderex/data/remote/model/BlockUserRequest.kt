package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** Request body for blocking a user. */
data class BlockUserRequest(
    @JsonFieldName("blocked_user_id") val blockedUserId: Long,
    @JsonFieldName("reason") val reason: String? = null
)
