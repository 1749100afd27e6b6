/*
 * Holds one VIP plan that Gson parses from snake_case JSON keys, and derives display values from
 * it: prices in yuan from cents, whether the price is discounted and by how much, and a label for
 * the duration.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves any
 * absent key at these values.
 */
data class VipPlanResponse(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("level_name") val levelName: String = "",
    @SerializedName("duration_days") val durationDays: Int = 30,
    @SerializedName("price_cents") val priceCents: Long = 0,
    @SerializedName("original_price_cents") val originalPriceCents: Long = 0,
    @SerializedName("max_l3_friends") val maxL3Friends: Int = 0,
    @SerializedName("max_burn_groups") val maxBurnGroups: Int = 0,
    @SerializedName("max_normal_groups") val maxNormalGroups: Int = 0,
    @SerializedName("max_group_members") val maxGroupMembers: Int = 0,
    @SerializedName("max_monthly_parties") val maxMonthlyParties: Int = 0,
    @SerializedName("priority_display") val priorityDisplay: Boolean = false,
    @SerializedName("revoke_time_limit_minutes") val revokeTimeLimitMinutes: Int = 0,
    @SerializedName("max_favorites") val maxFavorites: Int = 10,
    @SerializedName("max_profile_viewers") val maxProfileViewers: Int = 0,
    @SerializedName("profile_view_hours") val profileViewHours: Int = 0,
    @SerializedName("voice_to_text") val voiceToText: Boolean = false,
    @SerializedName("media_save") val mediaSave: Boolean = false,
    @SerializedName("decoration_count") val decorationCount: String? = null
) {
    /**
     * Dividing by 100.0 keeps the fraction, so 1999 cents gives 19.99.
     */
    val priceYuan: Double get() = priceCents / 100.0
    val originalPriceYuan: Double get() = originalPriceCents / 100.0
    /**
     * False when the original price is zero or not above the price, which also keeps
     * savePercentage from dividing by zero.
     */
    val hasDiscount: Boolean get() = originalPriceCents > priceCents
    /** The whole percent saved on the original price; 0 without a discount. */
    val savePercentage: Int get() = if (hasDiscount) ((originalPriceCents - priceCents) * 100 / originalPriceCents).toInt() else 0
    /**
     * Integer division truncates the percentage, so an original price of 3000 and a price of 1999
     * give 33.
     */
    val saveLabel: String get() = "省$savePercentage%"
    /**
     * Only 30, 90 and 365 get fixed labels; 180 falls through to the day-count label.
     */
    val durationLabel: String get() = when (durationDays) {
        30 -> "月卡"
        90 -> "季卡"
        365 -> "年卡"
        else -> "${durationDays}天卡"
    }
}
