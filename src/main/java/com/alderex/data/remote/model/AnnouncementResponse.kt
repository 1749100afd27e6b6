/*
 * Announcement reply; content stays null when the JSON has no such field.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class AnnouncementResponse(
    @SerializedName("content") val content: String? = null,
)
