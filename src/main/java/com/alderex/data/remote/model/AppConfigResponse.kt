/*
 * Snake-case configuration reply; a field missing from the JSON stays zero.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    @SerializedName("cooling_off_days") val coolingOffDays: Int = 0,
    @SerializedName("data_retention_days") val dataRetentionDays: Int = 0,
)
