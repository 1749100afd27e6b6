/*
 * Typing notice that Gson reads from either camelCase or snake_case keys; absent keys keep the
 * Kotlin defaults.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class TypingEvent(
    @SerializedName(alternate = ["user_id"], value = "userId")
    val userId: Long = 0,
    @SerializedName(alternate = ["conversation_id"], value = "conversationId")
    val conversationId: String = "",
)
