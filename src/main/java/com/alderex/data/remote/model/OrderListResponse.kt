/*
 * One page of order records, together with the total record count and the page count.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Any field missing from the payload falls back to an empty list or zero.
 */
data class OrderListResponse(
    @SerializedName("records")
    val records: List<OrderItem> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("pages")
    val pages: Int = 0
)
