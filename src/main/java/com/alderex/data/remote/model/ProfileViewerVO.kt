/*
 * Holds one profile viewer as parsed by Gson, with nickname, avatar, viewing times, online state,
 * friend level, city and a viewing window in hours; each key with an alternate name is read from
 * either its snake_case or camelCase form.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; a missing key
 * then keeps its default, such as 0 for userId and viewWindowHours or null for the rest.
 */
data class ProfileViewerVO(
    @SerializedName(value = "user_id", alternate = ["userId"])
    val userId: Long = 0,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl"])
    val avatarUrl: String? = null,
    @SerializedName(value = "view_time", alternate = ["viewTime"])
    val viewTime: String? = null,
    @SerializedName(value = "view_time_full", alternate = ["viewTimeFull"])
    val viewTimeFull: String? = null,
    @SerializedName(value = "is_online", alternate = ["isOnline"])
    val isOnline: Boolean? = null,
    @SerializedName(value = "friend_level", alternate = ["friendLevel"])
    val friendLevel: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName(value = "view_window_hours", alternate = ["viewWindowHours"])
    val viewWindowHours: Int = 0
)
