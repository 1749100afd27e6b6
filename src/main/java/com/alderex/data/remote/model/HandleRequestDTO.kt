package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Unlike the other models here, action has no default and must be set.
 */
data class HandleRequestDTO(
    @JsonFieldName("action") val action: String,
)
