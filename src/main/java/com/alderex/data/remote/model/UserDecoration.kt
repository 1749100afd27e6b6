package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable; bubbleStyle and chatBackground default to "default", all others to
 * null.
 */
data class UserDecoration(
    @b_2("id") val id: Long? = null,
    @b_2("user_id") val userId: Long? = null,
    @b_2("template_id") val templateId: Long? = null,
    @b_2("bubble_style") val bubbleStyle: String? = "default",
    @b_2("bubble_color") val bubbleColor: String? = null,
    @b_2("chat_background") val chatBackground: String? = "default",
    @b_2("updated_at") val updatedAt: String? = null
)
