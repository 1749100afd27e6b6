/*
 * Gson maps one group member's JSON here; the getters below derive flags and a display label from
 * the raw role string.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class GroupMemberResponse(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("role") val role: String = "member",
    @SerializedName("is_muted") val isMuted: Boolean = false,
    @SerializedName("is_online") val isOnline: Boolean = false,
    @SerializedName("joined_at") val joinedAt: String? = null
) {
    /**
     * Only owner and admin get a label; any other role, including the default member, gets an
     * empty string.
     */
    val roleDisplayName: String get() = when(role) {
        "owner" -> "群主"
        "admin" -> "管理员"
        else -> ""
    }
    val isOwner: Boolean get() = role == "owner"
    val isAdmin: Boolean get() = role == "admin"
}
