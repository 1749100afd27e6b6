package com.alderex.data.remote.model

import serialization.JsonFieldName

/**
 * Single required field keyed qr_token, with no default value.
 */
data class ScanQrcodeRequest(
    @JsonFieldName("qr_token")
    val qrToken: String
)
