/*
 * Tracks one module's last sync time, record count and expiry; count and expiry default to zero.
 */
package com.alderex.data.local.entity

data class CacheMetaEntity(
    val moduleKey: String,
    val lastSyncTime: Long,
    val recordCount: Int = 0,
    val expireAt: Long = 0L
)
