package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 提交评论请求体。 */
data class CommentRequest(
    @JsonFieldName("content") val content: String,
    @JsonFieldName("parent_id") val parentId: Long? = null,
)
