/*
 * Wraps one page of feed statuses, with Gson-mapped paging counts and a more-pages flag.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FeedListResponse(
    @SerializedName("records") val records: List<DrinkingStatusInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
) {
    /**
     * Returns the same list as records and keeps no copy of its own.
     */
    val list: List<DrinkingStatusInfo> get() = records
}
