package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Name and memberIds must be given; groupType defaults to 0.
 */
data class CreateGroupRequest(
    @JsonFieldName("name") val name: String,
    @JsonFieldName("member_ids") val memberIds: List<Long>,
    @JsonFieldName("group_type") val groupType: Int = 0,
)
