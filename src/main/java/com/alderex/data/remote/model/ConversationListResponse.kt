package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * A missing key yields an empty list or zero total.
 */
data class ConversationListResponse(
    @JsonFieldName("list") val list: List<ConversationInfo> = emptyList(),
    @JsonFieldName("total") val total: Int = 0,
)
