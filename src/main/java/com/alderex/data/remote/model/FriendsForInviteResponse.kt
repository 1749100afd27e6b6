/*
 * Page of invite candidates parsed by Gson; hasMore defaults to false, marking the last page.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FriendsForInviteResponse(
    @SerializedName("list") val list: List<FriendForInviteInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
)
