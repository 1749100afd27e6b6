package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 提交评论请求体。 */
data class CommentRequest(
    @SerializedName("content") val content: String,
    @SerializedName("parent_id") val parentId: Long? = null,
)
