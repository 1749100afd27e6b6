package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 评论；replies 为嵌套的回复列表。 */
data class CommentInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("status_id") val statusId: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("parent_id") val parentId: Long? = null,
    @SerializedName("reply_to_user_id") val replyToUserId: Long? = null,
    @SerializedName("reply_to_nickname") val replyToNickname: String? = null,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("replies") val replies: List<CommentInfo>? = null,
)
