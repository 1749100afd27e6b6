/*
 * One page of friend requests parsed by Gson; when keys are absent it reads as an empty, final
 * page.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FriendRequestListResponse(
    @SerializedName("list") val list: List<FriendRequestInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
)
