package com.alderex.data.remote.model

/**
 * Represents the relationship between two users for chat capability checking.
 */
data class FriendRelationStatus(
    val exists: Boolean = false,
    val blockedByMe: Boolean = false,
    val blockedMe: Boolean = false,
    val canChat: Boolean = false,
    val relationStatus: String = "NOT_FRIEND"
)
