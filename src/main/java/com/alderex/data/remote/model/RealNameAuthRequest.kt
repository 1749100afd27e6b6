/*
 * Request body for real-name verification, serialized by Gson with snake_case keys.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class RealNameAuthRequest(
    @SerializedName("real_name") val realName: String,
    @SerializedName("id_card_no") val idCardNo: String
)
