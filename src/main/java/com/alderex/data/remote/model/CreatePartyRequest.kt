package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 创建派对请求体
 */
data class CreatePartyRequest(
    @JsonFieldName("title") val title: String,
    @JsonFieldName("description") val description: String? = null,
    @JsonFieldName("scheduled_time") val scheduledTime: String,
    @JsonFieldName("max_participants") val maxParticipants: Int,
    @JsonFieldName("visibility") val visibility: Int,
    @JsonFieldName("latitude") val latitude: Double? = null,
    @JsonFieldName("longitude") val longitude: Double? = null,
    @JsonFieldName("location_name") val locationName: String? = null,
    @JsonFieldName("group_id") val groupId: Long? = null
)
