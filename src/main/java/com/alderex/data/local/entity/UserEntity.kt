/*
 * Holds one user's account record as an immutable value; updatedAt defaults to the construction
 * time in epoch milliseconds.
 */
package com.alderex.data.local.entity

data class UserEntity(
    val id: String,
    val phone: String,
    val nickname: String?,
    val avatarUrl: String?,
    val gender: Int?,
    val birthday: String?,
    val isRealNameVerified: Boolean,
    val createdAt: String,
    val updatedAt: Long = System.currentTimeMillis()
)
