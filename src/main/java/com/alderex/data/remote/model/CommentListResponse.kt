package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Absent fields fall back to empty records and hasMore false.
 */
data class CommentListResponse(
    @JsonFieldName("records") val records: List<CommentInfo> = emptyList(),
    @JsonFieldName("total") val total: Int = 0,
    @JsonFieldName("pages") val pages: Int = 0,
    @JsonFieldName("has_more") val hasMore: Boolean = false,
) {
    /**
     * Alias for records; returns the same list, not a copy.
     */
    val list: List<CommentInfo> get() = records
}
