package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields lack defaults, unlike the response models here that default every field.
 */
data class TranscribeResult(
    @JsonFieldName("text") val text: String,
    @JsonFieldName("cached") val cached: Boolean,
)
