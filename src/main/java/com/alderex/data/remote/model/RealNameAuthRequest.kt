package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields are required with no defaults; snake_case keys only.
 */
data class RealNameAuthRequest(
    @JsonFieldName("real_name") val realName: String,
    @JsonFieldName("id_card_no") val idCardNo: String
)
