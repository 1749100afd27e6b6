package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 我参与的聚会信息
 */
data class ParticipatingPartyInfo(
    @b_2("id") val id: Long = 0,
    @b_2("title") val title: String = "",
    @b_2("description") val description: String? = null,
    @b_2("location_name") val locationName: String? = null,
    @b_2("scheduled_time") val scheduledTime: String? = null,
    @b_2("status") val status: Int = 1,
    @b_2("current_participants") val currentParticipants: Int = 0,
    @b_2("max_participants") val maxParticipants: Int = 0,
    @b_2("participation_type") val participationType: String = "",
    @b_2("participation_label") val participationLabel: String = "",
    @b_2("creator_nickname") val creatorNickname: String? = null,
    @b_2("creator_avatar") val creatorAvatar: String? = null,
    @b_2("create_time") val createTime: String = ""
)
