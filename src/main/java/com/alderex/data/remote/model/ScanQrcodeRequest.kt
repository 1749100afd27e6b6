/*
 * Request body carrying a single QR token under the qr_token key.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class ScanQrcodeRequest(
    @SerializedName("qr_token")
    val qrToken: String
)
