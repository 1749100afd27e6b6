package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 群派对动态 */
data class GroupPartyItem(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("creator_id") val creatorId: Long = 0,
    @JsonFieldName("creator_nickname") val creatorNickname: String = "",
    @JsonFieldName("creator_avatar") val creatorAvatar: String? = null,
    @JsonFieldName("title") val title: String = "",
    @JsonFieldName("description") val description: String? = null,
    @JsonFieldName("photo_url") val photoUrl: String? = null,
    @JsonFieldName("location_name") val locationName: String? = null,
    @JsonFieldName("scheduled_time") val scheduledTime: String? = null,
    @JsonFieldName("max_participants") val maxParticipants: Int = 0,
    @JsonFieldName("current_participants") val currentParticipants: Int = 0,
    @JsonFieldName("status") val status: Int = 0,
    @JsonFieldName("status_name") val statusName: String? = null,
    @JsonFieldName("group_id") val groupId: Long? = null,
    @JsonFieldName(value = "vipLabel", alternate = ["vip_label"]) val vipLabel: String? = null,
    @JsonFieldName("create_time") val createTime: String? = null,
)
