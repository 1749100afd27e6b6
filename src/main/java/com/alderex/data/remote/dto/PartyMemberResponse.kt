/*
 * Describes one member with nickname, optional avatar URL, drink level and join time.
 */
package com.alderex.data.remote.dto

data class PartyMemberResponse(
    val userId: String,
    val nickname: String,
    val avatarUrl: String?,
    val drinkLevel: Int,
    val joinedAt: String
)
