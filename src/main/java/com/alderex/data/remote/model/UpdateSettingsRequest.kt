/*
 * Holds the JSON body for changing app settings, sending each option as a nullable integer.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Because every field defaults to null and Gson skips nulls by default, one request can change a
 * single setting.
 */
data class UpdateSettingsRequest(
    @field:SerializedName("dark_mode")
    val darkMode: Int? = null,
    @field:SerializedName("font_size")
    val fontSize: Int? = null,
    @field:SerializedName("notification_enabled")
    val notificationEnabled: Int? = null,
    @field:SerializedName("notification_sound")
    val notificationSound: Int? = null,
    @field:SerializedName("notification_vibrate")
    val notificationVibrate: Int? = null,
    @field:SerializedName("party_invite_reminder")
    val partyInviteReminder: Int? = null
)
