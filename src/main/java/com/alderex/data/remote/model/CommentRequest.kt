package com.alderex.data.remote.model

import json.JsonFieldName

/** 提交评论请求体。 */
data class CommentRequest(
    @JsonFieldName("content") val content: String,
    @JsonFieldName("parent_id") val parentId: Long? = null,
)
