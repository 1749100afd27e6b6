/*
 * Holds one Gson-parsed page of comments plus paging totals; list simply aliases records.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class CommentListResponse(
    @SerializedName("records") val records: List<CommentInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
) {
    /**
     * Alias of records, returning the same list instance.
     */
    val list: List<CommentInfo> get() = records
}
