/*
 * Holds the VIP benefits payload that Gson maps from snake_case JSON keys. It derives VIP status
 * and a display-ready expiry date from the raw fields.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Every parameter has a default, so a key missing from the JSON keeps that default.
 */
data class VipBenefitsResponse(
    @field:SerializedName("vip_level") val vipLevel: Int = 0,
    @field:SerializedName("level_name") val levelName: String = "",
    @field:SerializedName("max_l3_friends") val maxL3Friends: Int = 0,
    @field:SerializedName("max_burn_groups") val maxBurnGroups: Int = 0,
    @field:SerializedName("max_normal_groups") val maxNormalGroups: Int = 0,
    @field:SerializedName("max_group_members") val maxGroupMembers: Int = 0,
    @field:SerializedName("max_monthly_parties") val maxMonthlyParties: Int = 0,
    @field:SerializedName("priority_display") val priorityDisplay: Boolean = false,
    @field:SerializedName("revoke_time_limit_minutes") val revokeTimeLimitMinutes: Int = 0,
    @field:SerializedName("max_favorites") val maxFavorites: Int = 10,
    @field:SerializedName("max_profile_viewers") val maxProfileViewers: Int = 0,
    @field:SerializedName("profile_view_hours") val profileViewHours: Int = 0,
    @field:SerializedName("expire_time") val expireTime: String? = null,
    @field:SerializedName("voice_to_text") val voiceToText: Boolean = false,
    @field:SerializedName("media_save") val mediaSave: Boolean = false,
) {
    /**
     * Zero or a negative level counts as non-VIP.
     */
    val isVip: Boolean get() = vipLevel > 0

    // Expiry date as yyyy/MM/dd, or null when missing or not parseable
    val expireTimeFormatted: String?
        get() {
            // A missing expiry returns null before any parsing.
            val raw = expireTime ?: return null
            // Any parse failure is caught and turns into null rather than an error.
            return try {
                // The pattern must match exactly, so input with fractional seconds or a zone
                // suffix fails. Month and day are zero-padded to two digits in the output.
                val dt = LocalDateTime.parse(raw, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
                "%d/%02d/%02d".format(dt.year, dt.monthValue, dt.dayOfMonth)
            } catch (e: Exception) { null }
        }
}
