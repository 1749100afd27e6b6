/*
 * Holds the access and refresh tokens, expiry length and user ID returned after authentication.
 */
package com.alderex.data.remote.dto

data class AuthResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
    val userId: String
)
