package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Absent fields default to an empty list and zero counts.
 */
data class OrderListResponse(
    @JsonFieldName("records")
    val records: List<OrderItem> = emptyList(),
    @JsonFieldName("total")
    val total: Int = 0,
    @JsonFieldName("pages")
    val pages: Int = 0
)
