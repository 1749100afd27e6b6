package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 我参与的聚会列表响应（分页）
 */
data class ParticipatingPartyListResponse(
    @b_2("records") val records: List<ParticipatingPartyInfo> = emptyList(),
    @b_2("total") val total: Long = 0,
    @b_2("pages") val pages: Long = 0,
    @b_2("current") val current: Long = 0
) {
    /**
     * Exposes records under the name list.
     */
    val list: List<ParticipatingPartyInfo> get() = records
    /**
     * True only while current is below pages, so with zero pages it is false.
     */
    val hasMore: Boolean get() = current < pages
}
