package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 会员套餐缓存实体
 */
@Entity(tableName = "vip_plan_cache")
data class VipPlanCacheEntity(
    @PrimaryKey val id: Long,
    val level: Int = 0,
    val name: String = "",
    val levelName: String = "",
    val durationDays: Int = 30,
    val priceCents: Long = 0,
    val originalPriceCents: Long = 0,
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
    val decorationCount: String? = null,
    val cachedAt: Long = System.currentTimeMillis(),
)
