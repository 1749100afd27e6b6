/*
 * Pairs a list of conversations with a total count; missing keys give an empty list and zero.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class ConversationListResponse(
    @SerializedName("list") val list: List<ConversationInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0,
)
