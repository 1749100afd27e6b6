package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * All fields are optional; gender and alcoholTolerance go out as raw Int codes with no range
 * checked here.
 */
data class UpdateProfileRequest(
    @field:JsonFieldName("nickname")
    val nickname: String? = null,
    @field:JsonFieldName("gender")
    val gender: Int? = null,
    @field:JsonFieldName("birthday")
    val birthday: String? = null,
    @field:JsonFieldName("signature")
    val signature: String? = null,
    @field:JsonFieldName("city")
    val city: String? = null,
    @field:JsonFieldName("drink_preference")
    val drinkPreference: String? = null,
    @field:JsonFieldName("alcohol_tolerance")
    val alcoholTolerance: Int? = null
)
