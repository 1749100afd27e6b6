package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field has a default, so a missing field reads as an empty first page.
 */
data class FriendRequestListResponse(
    @JsonFieldName("list") val list: List<FriendRequestInfo> = emptyList(),
    @JsonFieldName("total") val total: Int = 0,
    @JsonFieldName("pages") val pages: Int = 0,
    @JsonFieldName("has_more") val hasMore: Boolean = false,
)
