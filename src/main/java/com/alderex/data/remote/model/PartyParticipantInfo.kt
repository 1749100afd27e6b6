/*
 * Describes one party member as sent by the server, with snake_case JSON keys mapped to camelCase
 * properties.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep these defaults, so role falls back to 2 and isFriend to false.
 */
data class PartyParticipantInfo(
    @field:SerializedName("user_id") val userId: Long = 0,
    @field:SerializedName("nickname") val nickname: String = "",
    @field:SerializedName("avatar") val avatar: String? = null,
    @field:SerializedName("role") val role: Int = 2,
    @field:SerializedName("join_time") val joinTime: String = "",
    @field:SerializedName("is_friend") val isFriend: Boolean = false,
    @field:SerializedName("friend_level") val friendLevel: Int = 0,
    @field:SerializedName("friend_level_name") val friendLevelName: String = ""
)
