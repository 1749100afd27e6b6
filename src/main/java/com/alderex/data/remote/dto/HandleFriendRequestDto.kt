/*
 * Carries a single flag telling whether a friend request is accepted.
 */
package com.alderex.data.remote.dto

data class HandleFriendRequestDto(
    val accept: Boolean
)
