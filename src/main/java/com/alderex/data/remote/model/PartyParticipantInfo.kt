package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Keys are snake_case only. A missing "role" defaults to 2, not 0, so check before treating 0 as
 * the default.
 */
data class PartyParticipantInfo(
    @field:JsonFieldName("user_id") val userId: Long = 0,
    @field:JsonFieldName("nickname") val nickname: String = "",
    @field:JsonFieldName("avatar") val avatar: String? = null,
    @field:JsonFieldName("role") val role: Int = 2,
    @field:JsonFieldName("join_time") val joinTime: String = "",
    @field:JsonFieldName("is_friend") val isFriend: Boolean = false,
    @field:JsonFieldName("friend_level") val friendLevel: Int = 0,
    @field:JsonFieldName("friend_level_name") val friendLevelName: String = ""
)
