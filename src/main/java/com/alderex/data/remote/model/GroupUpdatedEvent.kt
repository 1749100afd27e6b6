package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 群公告 / 名称更新 */
data class GroupUpdatedEvent(
    @JsonFieldName(value = "groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @JsonFieldName(value = "name", alternate = ["group_name"]) val name: String? = null,
    @JsonFieldName(value = "announcement", alternate = ["group_announcement"]) val announcement: String? = null,
)
