/*
 * Room row caching one party listing, one row per partyId, with creator details flattened into its
 * own columns.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * moduleKey defaults to party_public; cachedAt defaults to the wall-clock milliseconds at
 * construction.
 */
@Entity(tableName = "party_cache")
data class PartyCacheEntity(
    @PrimaryKey val partyId: Long,
    val title: String?,
    val description: String?,
    val locationName: String?,
    val scheduledTime: String?,
    val status: Int = 0,
    val creatorId: Long = 0,
    val creatorNickname: String?,
    val creatorAvatar: String?,
    val maxParticipants: Int = 0,
    val currentParticipants: Int = 0,
    val photoUrl: String?,
    val moduleKey: String = "party_public",
    val cachedAt: Long = System.currentTimeMillis()
)
