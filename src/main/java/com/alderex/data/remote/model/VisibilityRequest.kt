/*
 * Carries a single visible flag, which Gson serializes under the key visible.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class VisibilityRequest(
    @SerializedName("visible") val visible: Boolean
)
