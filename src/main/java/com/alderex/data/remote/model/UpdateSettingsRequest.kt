package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Each setting is an optional Int rather than Boolean; no value range is enforced here.
 */
data class UpdateSettingsRequest(
    @field:JsonFieldName("dark_mode")
    val darkMode: Int? = null,
    @field:JsonFieldName("font_size")
    val fontSize: Int? = null,
    @field:JsonFieldName("notification_enabled")
    val notificationEnabled: Int? = null,
    @field:JsonFieldName("notification_sound")
    val notificationSound: Int? = null,
    @field:JsonFieldName("notification_vibrate")
    val notificationVibrate: Int? = null,
    @field:JsonFieldName("party_invite_reminder")
    val partyInviteReminder: Int? = null
)
