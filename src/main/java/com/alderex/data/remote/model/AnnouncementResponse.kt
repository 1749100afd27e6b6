package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class AnnouncementResponse(
    @JsonFieldName("content") val content: String? = null,
)
