package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Single required field keyed qr_token, with no default value.
 */
data class ScanQrcodeRequest(
    @JsonFieldName("qr_token")
    val qrToken: String
)
