package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 创建派对请求体
 */
data class CreatePartyRequest(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("scheduled_time") val scheduledTime: String,
    @SerializedName("max_participants") val maxParticipants: Int,
    @SerializedName("visibility") val visibility: Int,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("group_id") val groupId: Long? = null
)
