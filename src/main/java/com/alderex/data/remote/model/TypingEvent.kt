package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Each field names a camelCase key and lists the snake_case key as an alternate.
 */
data class TypingEvent(
    @JsonFieldName(alternate = ["user_id"], value = "userId")
    val userId: Long = 0,
    @JsonFieldName(alternate = ["conversation_id"], value = "conversationId")
    val conversationId: String = "",
)
