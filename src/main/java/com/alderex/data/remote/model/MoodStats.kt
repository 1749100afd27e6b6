package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both counts default to zero when the response omits them.
 */
data class MoodStats(
    @JsonFieldName("online_count") val onlineCount: Int = 0,
    @JsonFieldName("nearby_count") val nearbyCount: Int = 0
)
