/*
 * Groups user, video and drinkLevel fields; only avatar, thumbnail and caption may be null.
 */
package com.alderex.data.remote.dto

data class StatusResponse(
    val id: String,
    val userId: String,
    val userNickname: String,
    val userAvatarUrl: String?,
    val videoUrl: String,
    val thumbnailUrl: String?,
    val drinkLevel: Int,
    val caption: String?,
    val createdAt: String
)
