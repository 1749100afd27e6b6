/*
 * Gson-mapped like state; keys missing from the JSON leave 0 and false.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class LikeResponse(
    @SerializedName("like_count") val likeCount: Int = 0,
    @SerializedName("is_liked") val isLiked: Boolean = false,
)
