/*
 * One page of statuses from the server, with total and page counts and a has_more flag for paging.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class StatusListResponse(
    @SerializedName("records") val records: List<DrinkingStatusInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
) {
    /**
     * Alias that returns records itself, not a copy.
     */
    val list: List<DrinkingStatusInfo> get() = records
}
