/*
 * Wraps one page of parties with its paging counts.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * list has no backing field, so Gson neither reads nor writes it.
 */
data class PartyListResponse(
    @field:SerializedName("records") val records: List<PartyInfo> = emptyList(),
    @field:SerializedName("total") val total: Int = 0,
    @field:SerializedName("pages") val pages: Int = 0,
    @field:SerializedName("has_more") val hasMore: Boolean = false
) {
    // 与 records 相同的别名
    val list: List<PartyInfo> get() = records
}
