package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 我参与的聚会信息
 */
data class ParticipatingPartyInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("scheduled_time") val scheduledTime: String? = null,
    @SerializedName("status") val status: Int = 1,
    @SerializedName("current_participants") val currentParticipants: Int = 0,
    @SerializedName("max_participants") val maxParticipants: Int = 0,
    @SerializedName("participation_type") val participationType: String = "",
    @SerializedName("participation_label") val participationLabel: String = "",
    @SerializedName("creator_nickname") val creatorNickname: String? = null,
    @SerializedName("creator_avatar") val creatorAvatar: String? = null,
    @SerializedName("create_time") val createTime: String = ""
)
