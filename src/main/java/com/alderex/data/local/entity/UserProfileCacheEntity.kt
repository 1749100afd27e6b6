/*
 * Holds a cached user profile keyed by a numeric userId; vipLevel defaults to 0, verification to
 * false, and lastUpdated to the creation time in milliseconds.
 */
package com.alderex.data.local.entity

data class UserProfileCacheEntity(
    val userId: Long,
    val nickname: String,
    val avatarUrl: String?,
    val phone: String?,
    val gender: String?,
    val signature: String?,
    val birthday: String?,
    val vipLevel: Int = 0,
    val isRealNameVerified: Boolean = false,
    val lastUpdated: Long = System.currentTimeMillis()
)
