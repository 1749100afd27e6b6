/*
 * Holds expire_seconds; with all-default parameters Gson can construct it, so a missing key gives
 * 60.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SmsResponse(
    @SerializedName("expire_seconds") val expireSeconds: Int = 60
)
