/*
 * Holds one page of messages from the server and whether more remain.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class MessageListResponse(
    @SerializedName("list")
    val list: List<MessageInfo> = emptyList(),
    @SerializedName("has_more")
    val hasMore: Boolean = false
)
