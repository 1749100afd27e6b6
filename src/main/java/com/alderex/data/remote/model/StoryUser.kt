package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * A missing read flag defaults to false, so such a user shows as unread.
 */
data class StoryUser(
    @b_2("user_id") val userId: Long = 0,
    @b_2("nickname") val nickname: String = "",
    @b_2("avatar_url") val avatarUrl: String? = null,
    @b_2("mood") val mood: String? = null,
    @b_2("is_read") val isRead: Boolean = false,
    @b_2("latest_status_id") val latestStatusId: Long = 0,
)
