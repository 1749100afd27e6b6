package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 历史组局分页响应
 */
data class HistoryPartyListResponse(
    @b_2("records")
    val records: List<HistoryPartyInfo> = emptyList(),
    @b_2("total")
    val total: Long = 0,
    @b_2("pages")
    val pages: Long = 0,
    @b_2("current")
    val current: Long = 0
) {
    /**
     * 是否有更多数据（计算属性）
     */
    val hasMore: Boolean
        get() = current < pages

    /**
     * records 的别名
     */
    val list: List<HistoryPartyInfo> get() = records
}
