package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class AppConfigResponse(
    @JsonFieldName("cooling_off_days") val coolingOffDays: Int = 0,
    @JsonFieldName("data_retention_days") val dataRetentionDays: Int = 0,
)
