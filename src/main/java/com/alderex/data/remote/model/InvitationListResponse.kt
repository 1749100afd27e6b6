package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 邀请列表响应
 */
data class InvitationListResponse(
    @b_2("records")
    val records: List<PartyInvitationInfo> = emptyList(),
    @b_2("total")
    val total: Int = 0,
    @b_2("pages")
    val pages: Int = 0,
    @b_2("has_more")
    val hasMore: Boolean = false
) {
    /**
     * records 的别名
     */
    val list: List<PartyInvitationInfo> get() = records
}
