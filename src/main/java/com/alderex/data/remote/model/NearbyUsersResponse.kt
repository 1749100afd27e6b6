package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 附近用户列表响应 */
data class NearbyUsersResponse(
    @field:JsonFieldName("records")
    val records: List<NearbyUserInfo> = emptyList(),
    @field:JsonFieldName("total")
    val total: Int = 0,
    @field:JsonFieldName("has_more")
    val hasMore: Boolean = false
) {
    /** records 的别名 */
    val list: List<NearbyUserInfo> get() = records
}
