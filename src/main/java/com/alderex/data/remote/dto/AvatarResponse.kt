/*
 * Carries the single URL string for a user's avatar image.
 */
package com.alderex.data.remote.dto

data class AvatarResponse(
    val avatarUrl: String
)
