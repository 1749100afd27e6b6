package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 申诉 DTO
 */
data class AppealRequest(
    @SerializedName("reason") val reason: String
)
