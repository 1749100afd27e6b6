package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 评论；replies 为嵌套的回复列表。 */
data class CommentInfo(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("status_id") val statusId: Long = 0,
    @JsonFieldName("user_id") val userId: Long = 0,
    @JsonFieldName("nickname") val nickname: String = "",
    @JsonFieldName("avatar_url") val avatarUrl: String? = null,
    @JsonFieldName("content") val content: String? = null,
    @JsonFieldName("parent_id") val parentId: Long? = null,
    @JsonFieldName("reply_to_user_id") val replyToUserId: Long? = null,
    @JsonFieldName("reply_to_nickname") val replyToNickname: String? = null,
    @JsonFieldName("create_time") val createTime: String = "",
    @JsonFieldName("replies") val replies: List<CommentInfo>? = null,
)
