/*
 * Describes one friend as read by Gson from snake_case JSON keys, and derives the name to show and
 * a text label for the friend level.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 好友信息
 */
data class FriendInfo(
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("friend_level") val friendLevel: Int = 1,
    @SerializedName("intimacy_score") val intimacyScore: Int = 0,
    @SerializedName("remark") val remark: String? = null,
    @SerializedName("last_active_time") val lastActiveTime: String? = null,
    @SerializedName("is_online") val isOnline: Boolean = false,
    @SerializedName("phone") val phone: String? = null
) {
    /**
     * A null or empty remark falls back to nickname, so a remark of "" shows the nickname.
     */
    val displayName: String get() = remark?.takeIf { it.isNotEmpty() } ?: nickname
    /**
     * Only levels 1 to 3 get their own labels; any other value, including 0 or a negative one,
     * gets the generic label.
     */
    val levelName: String get() = when (friendLevel) {
        1 -> "浅酌搭子"
        2 -> "酣饮酒友"
        3 -> "同醉密友"
        else -> "普通好友"
    }
}
