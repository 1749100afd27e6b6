package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class KickMemberRequest(
    @JsonFieldName("user_id") val userId: Long,
    @JsonFieldName("reason") val reason: String? = null,
)
