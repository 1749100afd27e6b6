package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 群公告 / 名称更新 */
data class GroupUpdatedEvent(
    @SerializedName(value = "groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @SerializedName(value = "name", alternate = ["group_name"]) val name: String? = null,
    @SerializedName(value = "announcement", alternate = ["group_announcement"]) val announcement: String? = null,
)
