/*
 * One user entry in a story list: nickname, optional avatar and mood, a read flag and the latest
 * status ID, which defaults to 0 when absent.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class StoryUser(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("mood") val mood: String? = null,
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("latest_status_id") val latestStatusId: Long = 0,
)
