package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * FRIEND_DELETE push: who removed the current user from their friends.
 */
data class FriendDeleteEvent(
    @SerializedName("userId") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String? = null
)
