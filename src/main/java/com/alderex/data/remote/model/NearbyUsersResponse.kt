package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 附近用户列表响应 */
data class NearbyUsersResponse(
    @field:SerializedName("records")
    val records: List<NearbyUserInfo> = emptyList(),
    @field:SerializedName("total")
    val total: Int = 0,
    @field:SerializedName("has_more")
    val hasMore: Boolean = false
) {
    /** records 的别名 */
    val list: List<NearbyUserInfo> get() = records
}
