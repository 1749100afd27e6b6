package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** Paginated blacklist response. */
data class BlacklistResponse(
    @SerializedName("list") val list: List<BlacklistItem> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
