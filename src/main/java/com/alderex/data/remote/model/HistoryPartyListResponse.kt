package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 历史组局分页响应
 */
data class HistoryPartyListResponse(
    @SerializedName("records")
    val records: List<HistoryPartyInfo> = emptyList(),
    @SerializedName("total")
    val total: Long = 0,
    @SerializedName("pages")
    val pages: Long = 0,
    @SerializedName("current")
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
