package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 朋友关系等级信息
 */
data class FriendLevelInfo(
    @SerializedName("friend_id") val friendId: Long = 0L,
    @SerializedName("my_level_to_friend") val myLevelToFriend: Int = 0,
    @SerializedName("my_level_to_friend_name") val myLevelToFriendName: String = "",
    @SerializedName("friend_level_to_me") val friendLevelToMe: Int = 0,
    @SerializedName("friend_level_to_me_name") val friendLevelToMeName: String = "",
    @SerializedName("friend_since") val friendSince: String = ""
)
