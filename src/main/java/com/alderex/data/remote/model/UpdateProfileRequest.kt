/*
 * Holds the JSON body for editing a user profile, where each field defaults to null and may be set
 * alone.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings null properties are omitted from the output, so a request sends
 * only the fields given to the constructor.
 */
data class UpdateProfileRequest(
    @field:SerializedName("nickname")
    val nickname: String? = null,
    @field:SerializedName("gender")
    val gender: Int? = null,
    @field:SerializedName("birthday")
    val birthday: String? = null,
    @field:SerializedName("signature")
    val signature: String? = null,
    @field:SerializedName("city")
    val city: String? = null,
    @field:SerializedName("drink_preference")
    val drinkPreference: String? = null,
    @field:SerializedName("alcohol_tolerance")
    val alcoholTolerance: Int? = null
)
