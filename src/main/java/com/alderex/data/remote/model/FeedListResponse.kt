package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class FeedListResponse(
    @JsonFieldName("records") val records: List<DrinkingStatusInfo> = emptyList(),
    @JsonFieldName("total") val total: Int = 0,
    @JsonFieldName("pages") val pages: Int = 0,
    @JsonFieldName("has_more") val hasMore: Boolean = false
) {
    /**
     * Alias of records, not a copy: both always return the same list.
     */
    val list: List<DrinkingStatusInfo> get() = records
}
