/*
 * Holds one cached blacklist entry; cachedAt defaults to the creation time in epoch milliseconds.
 */
package com.alderex.data.local.entity

data class BlacklistCacheEntity(
    val userId: Long,
    val nickname: String,
    val avatarUrl: String?,
    val reason: String?,
    val createTime: String = "",
    val cachedAt: Long = System.currentTimeMillis()
)
