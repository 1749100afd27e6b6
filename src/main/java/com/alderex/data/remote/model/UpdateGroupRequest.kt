package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields default to null, so a caller may set just one.
 */
data class UpdateGroupRequest(
    @JsonFieldName("name") val name: String? = null,
    @JsonFieldName("avatar_url") val avatarUrl: String? = null,
)
