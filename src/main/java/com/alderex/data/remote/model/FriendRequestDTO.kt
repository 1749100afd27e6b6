package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Request body for sending a friend request. The message is optional and defaults to null.
 */
data class FriendRequestDTO(
    @JsonFieldName("receiver_id") val receiverId: Long,
    @JsonFieldName("message") val message: String? = null,
)
