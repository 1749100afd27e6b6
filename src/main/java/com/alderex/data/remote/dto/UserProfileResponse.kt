package com.alderex.data.remote.dto

/**
 * nickname, avatarUrl, gender and birthday may be null; id and phone never are.
 */
data class UserProfileResponse(
    val id: String,
    val phone: String,
    val nickname: String?,
    val avatarUrl: String?,
    val gender: Int?,
    val birthday: String?,
    val isRealNameVerified: Boolean,
    val createdAt: String,
    /** The user's signature line, shown under the nickname on the profile page. */
    val signature: String? = null,
    /** City, drinks liked (comma-joined) and the 1-5 tolerance the edit page shows and saves. */
    val city: String? = null,
    val drinkPreference: String? = null,
    val alcoholTolerance: Int? = null,
    /** A submitted verification still under review (RealNameAuthRefresher's fallback when the status can't load). */
    val isRealNamePending: Boolean = false
)
