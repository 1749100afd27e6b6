/*
 * Describes a party with its host, member counts, privacy and status, where the description, host
 * avatar and member list may be null.
 */
package com.alderex.data.remote.dto

data class PartyResponse(
    val id: String,
    val title: String,
    val description: String?,
    val hostId: String,
    val hostNickname: String,
    val hostAvatarUrl: String?,
    val currentMembers: Int,
    val maxMembers: Int,
    val isPrivate: Boolean,
    val status: String,
    val createdAt: String,
    val members: List<PartyMemberResponse>?
)
