package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 群派对动态 */
data class GroupPartyItem(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("creator_id") val creatorId: Long = 0,
    @SerializedName("creator_nickname") val creatorNickname: String = "",
    @SerializedName("creator_avatar") val creatorAvatar: String? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("photo_url") val photoUrl: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("scheduled_time") val scheduledTime: String? = null,
    @SerializedName("max_participants") val maxParticipants: Int = 0,
    @SerializedName("current_participants") val currentParticipants: Int = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("status_name") val statusName: String? = null,
    @SerializedName("group_id") val groupId: Long? = null,
    @SerializedName(value = "vipLabel", alternate = ["vip_label"]) val vipLabel: String? = null,
    @SerializedName("create_time") val createTime: String? = null,
)
