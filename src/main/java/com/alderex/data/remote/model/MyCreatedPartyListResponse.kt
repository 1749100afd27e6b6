/*
 * Holds one Gson-read page of MyCreatedPartyInfo records along with its paging counters.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 我发起的搭子列表响应 */
data class MyCreatedPartyListResponse(
    @field:SerializedName("records")
    val records: List<MyCreatedPartyInfo> = emptyList(),
    @field:SerializedName("total")
    val total: Long = 0,
    @field:SerializedName("pages")
    val pages: Long = 0,
    @field:SerializedName("current")
    val current: Long = 0
) {
    /**
     * True while current is below pages, e.g. current 2 and pages 3; the defaults of 0 and 0 give
     * false.
     */
    val hasMore: Boolean get() = current < pages
    /**
     * Returns the same records list, not a copy.
     */
    val list: List<MyCreatedPartyInfo> get() = records
}
