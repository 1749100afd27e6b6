/*
 * Wraps a single non-null refreshToken string in its own data class.
 */
package com.alderex.data.remote.dto

data class RefreshTokenRequest(
    val refreshToken: String
)
