package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults give zero likes and not liked when built without arguments.
 */
data class LikeResponse(
    @b_2("like_count") val likeCount: Int = 0,
    @b_2("is_liked") val isLiked: Boolean = false,
)
