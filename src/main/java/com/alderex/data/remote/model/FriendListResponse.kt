package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 好友列表响应
 */
data class FriendListResponse(
    @SerializedName("list") val list: List<FriendInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
