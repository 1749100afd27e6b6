package com.alderex.data.remote.model

import json.JsonFieldName

/**
 * Unlike the other models here, action has no default and must be set.
 */
data class HandleRequestDTO(
    @JsonFieldName("action") val action: String,
)
