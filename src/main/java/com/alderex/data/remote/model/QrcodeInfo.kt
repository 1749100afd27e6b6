/*
 * Describes a QR code: its token, image URL, owner's nickname and avatar, and expiry.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The property expiredAt maps the key "expire_at"; token and expiry default to empty strings.
 */
data class QrcodeInfo(
    @SerializedName("qrcode_token") val qrcodeToken: String = "",
    @SerializedName("qrcode_url") val qrcodeUrl: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("expire_at") val expiredAt: String = ""
)
