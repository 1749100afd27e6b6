package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Carries a single flag, serialized under the key "visible".
 */
data class VisibilityRequest(
    @JsonFieldName("visible") val visible: Boolean
)
