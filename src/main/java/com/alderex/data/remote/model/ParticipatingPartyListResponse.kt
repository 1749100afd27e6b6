/*
 * Holds one Gson-parsed page of parties the user joined, and exposes its records under the name
 * list.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 我参与的聚会列表响应（分页）
 */
data class ParticipatingPartyListResponse(
    @SerializedName("records") val records: List<ParticipatingPartyInfo> = emptyList(),
    @SerializedName("total") val total: Long = 0,
    @SerializedName("pages") val pages: Long = 0,
    @SerializedName("current") val current: Long = 0
) {
    val list: List<ParticipatingPartyInfo> get() = records
    /**
     * True while current is below pages: page 2 of 3 gives true, and the defaults 0 and 0 give
     * false.
     */
    val hasMore: Boolean get() = current < pages
}
