package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** Paginated blacklist response. */
data class BlacklistResponse(
    @JsonFieldName("list") val list: List<BlacklistItem> = emptyList(),
    @JsonFieldName("total") val total: Int = 0,
    @JsonFieldName("pages") val pages: Int = 0,
    @JsonFieldName("has_more") val hasMore: Boolean = false
)
