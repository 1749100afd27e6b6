package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

data class StatusListResponse(
    @b_2("records") val records: List<DrinkingStatusInfo> = emptyList(),
    @b_2("total") val total: Int = 0,
    @b_2("pages") val pages: Int = 0,
    @b_2("has_more") val hasMore: Boolean = false,
) {
    /**
     * Returns the records list itself, so both properties always give the same list.
     */
    val list: List<DrinkingStatusInfo> get() = records
}
