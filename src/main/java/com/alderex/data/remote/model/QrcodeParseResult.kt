/*
 * Result of resolving a QR code to a user, with flags saying whether that user is a friend or
 * oneself.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The token comes from the key "qr_token", not the "qrcode_token" key that QrcodeInfo reads; both
 * flags default to false.
 */
data class QrcodeParseResult(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("gender") val gender: Int? = null,
    @SerializedName("is_friend") val isFriend: Boolean = false,
    @SerializedName("is_self") val isSelf: Boolean = false,
    @SerializedName("qr_token") val qrcodeToken: String? = null
)
