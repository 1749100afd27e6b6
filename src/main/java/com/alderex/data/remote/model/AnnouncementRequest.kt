/*
 * JSON body carrying the announcement text under the content key.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class AnnouncementRequest(
    @SerializedName("content") val content: String,
)
