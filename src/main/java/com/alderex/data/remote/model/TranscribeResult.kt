/*
 * Transcription response giving the text and a cached flag, both read by Gson.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class TranscribeResult(
    @SerializedName("text") val text: String,
    @SerializedName("cached") val cached: Boolean,
)
