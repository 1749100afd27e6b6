/*
 * Holds nickname, gender and birthday, each nullable, so any may be left null.
 */
package com.alderex.data.remote.dto

data class UpdateProfileRequest(
    val nickname: String?,
    val gender: Int?,
    val birthday: String?
)
