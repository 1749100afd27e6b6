package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 通用分页响应
 */
data class PageResult<T>(
    @b_2("records") val records: List<T> = emptyList(),
    @b_2("total") val total: Long = 0,
    @b_2("page") val page: Int = 1,
    @b_2("page_size") val pageSize: Int = 10
)
