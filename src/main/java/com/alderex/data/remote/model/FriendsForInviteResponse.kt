package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Unlike the request list, this has no page count, so paging relies on hasMore alone.
 */
data class FriendsForInviteResponse(
    @JsonFieldName("list") val list: List<FriendForInviteInfo> = emptyList(),
    @JsonFieldName("total") val total: Int = 0,
    @JsonFieldName("has_more") val hasMore: Boolean = false,
)
