/*
 * Wraps one Gson-parsed page of pending invitations with its paging counters.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class PendingInvitationListResponse(
    @SerializedName("records") val records: List<PendingInvitationInfo> = emptyList(),
    @SerializedName("total") val total: Long = 0L,
    @SerializedName("pages") val pages: Long = 0L,
    @SerializedName("current") val current: Long = 0L,
) {
    val list: List<PendingInvitationInfo> get() = records
    /**
     * More pages remain while current is below pages; with 3 pages, page 3 gives false.
     */
    val hasMore: Boolean get() = current < pages
}
