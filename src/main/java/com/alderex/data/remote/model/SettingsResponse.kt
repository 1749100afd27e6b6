/*
 * User settings from the server, held as Int flags rather than Booleans.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep these defaults: darkMode 2, fontSize 0, and every notification or reminder flag
 * 1.
 */
data class SettingsResponse(
    @SerializedName("dark_mode") val darkMode: Int = 2,
    @SerializedName("font_size") val fontSize: Int = 0,
    @SerializedName("notification_enabled") val notificationEnabled: Int = 1,
    @SerializedName("notification_sound") val notificationSound: Int = 1,
    @SerializedName("notification_vibrate") val notificationVibrate: Int = 1,
    @SerializedName("party_invite_reminder") val partyInviteReminder: Int = 1
)
