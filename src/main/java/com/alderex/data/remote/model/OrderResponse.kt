package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * prepayParams is nullable, so callers must handle a missing map.
 */
data class OrderResponse(
    @JsonFieldName(value = "orderNo", alternate = ["order_no"])
    val orderNo: String,
    @JsonFieldName("status")
    val status: String,
    @JsonFieldName(value = "prepayParams", alternate = ["prepay_params"])
    val prepayParams: Map<String, String>?
)
