/*
 * Carries an online count and a nearby count, each zero when absent.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class MoodStats(
    @SerializedName("online_count") val onlineCount: Int = 0,
    @SerializedName("nearby_count") val nearbyCount: Int = 0
)
