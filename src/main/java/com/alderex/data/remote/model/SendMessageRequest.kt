/*
 * Message send body: only receiverId and messageType are required; the rest default to null or
 * false.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null optional fields are left out of the JSON.
 */
data class SendMessageRequest(
    @SerializedName("receiver_id") val receiverId: Long,
    @SerializedName("message_type") val messageType: String,
    @SerializedName("content") val content: String? = null,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("burn_after_read") val burnAfterRead: Boolean = false,
    @SerializedName("burn_duration") val burnDuration: Int? = null,
    @SerializedName("video_width") val videoWidth: Int? = null,
    @SerializedName("video_height") val videoHeight: Int? = null
)
