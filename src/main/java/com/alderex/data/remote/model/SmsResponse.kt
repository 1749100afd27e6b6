package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * When no expiry value is given, it falls back to 60 seconds.
 */
data class SmsResponse(
    @b_2("expire_seconds") val expireSeconds: Int = 60
)
