/*
 * Result of creating an order: its number and status, plus the prepay parameters.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * prepayParams is nullable, so callers must handle an order that arrives without prepay
 * parameters.
 */
data class OrderResponse(
    @SerializedName(value = "orderNo", alternate = ["order_no"])
    val orderNo: String,
    @SerializedName("status")
    val status: String,
    @SerializedName(value = "prepayParams", alternate = ["prepay_params"])
    val prepayParams: Map<String, String>?
)
