/*
 * Declares a Room table that caches a snapshot of VIP level limits and feature flags, with
 * cachedAt set when the entity object is created.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id defaults to 1, every entity built without an id targets the same row. The defaults
 * grant no benefits, except maxFavorites at 10.
 */
@Entity(tableName = "vip_benefits_cache")
data class VipBenefitsCacheEntity(
    @PrimaryKey val id: Int = 1, // 单行
    val vipLevel: Int = 0,
    val levelName: String = "",
    val maxL3Friends: Int = 0,
    val maxBurnGroups: Int = 0,
    val maxNormalGroups: Int = 0,
    val maxGroupMembers: Int = 0,
    val maxMonthlyParties: Int = 0,
    val priorityDisplay: Boolean = false,
    val revokeTimeLimitMinutes: Int = 0,
    val maxFavorites: Int = 10,
    val maxProfileViewers: Int = 0,
    val profileViewHours: Int = 0,
    val voiceToText: Boolean = false,
    val mediaSave: Boolean = false,
    val expireTime: String? = null,
    val cachedAt: Long = System.currentTimeMillis()
)
