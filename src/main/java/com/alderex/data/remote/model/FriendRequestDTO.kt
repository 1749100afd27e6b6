/*
 * Gson request body for sending a friend request to one receiver, with an optional message.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FriendRequestDTO(
    @SerializedName("receiver_id") val receiverId: Long,
    @SerializedName("message") val message: String? = null,
)
