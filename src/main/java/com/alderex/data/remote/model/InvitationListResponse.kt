package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 邀请列表响应
 */
data class InvitationListResponse(
    @SerializedName("records")
    val records: List<PartyInvitationInfo> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("pages")
    val pages: Int = 0,
    @SerializedName("has_more")
    val hasMore: Boolean = false
) {
    /**
     * records 的别名
     */
    val list: List<PartyInvitationInfo> get() = records
}
