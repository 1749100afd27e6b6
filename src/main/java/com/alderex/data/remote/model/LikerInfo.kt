/*
 * Gson-mapped liker profile; userId and avatarUrl also read snake_case keys, while nickname has
 * only one form.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class LikerInfo(
    @SerializedName("userId", alternate = ["user_id"]) val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatarUrl", alternate = ["avatar_url"]) val avatarUrl: String? = null,
)
