/*
 * Maps a user's chat decoration record from snake_case JSON keys onto nullable properties.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor; missing JSON keys keep
 * "default" styles, but explicit nulls still override them.
 */
data class UserDecoration(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("template_id") val templateId: Long? = null,
    @SerializedName("bubble_style") val bubbleStyle: String? = "default",
    @SerializedName("bubble_color") val bubbleColor: String? = null,
    @SerializedName("chat_background") val chatBackground: String? = "default",
    @SerializedName("updated_at") val updatedAt: String? = null
)
