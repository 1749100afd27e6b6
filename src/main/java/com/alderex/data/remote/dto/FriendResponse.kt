/*
 * Describes one friend, whose avatar, drink level and last status time may each be null.
 */
package com.alderex.data.remote.dto

data class FriendResponse(
    val id: String,
    val userId: String,
    val nickname: String,
    val avatarUrl: String?,
    val currentDrinkLevel: Int?,
    val lastStatusTime: String?
)
