package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 通用分页响应
 */
data class PageResult<T>(
    @SerializedName("records") val records: List<T> = emptyList(),
    @SerializedName("total") val total: Long = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 10
)
