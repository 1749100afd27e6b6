package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 头像响应
 */
data class AvatarResponse(
    @SerializedName("avatar_url") val avatarUrl: String = "",
    @SerializedName("updated_at") val updatedAt: String? = null
)
