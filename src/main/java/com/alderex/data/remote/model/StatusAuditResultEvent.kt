package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

data class StatusAuditResultEvent(
    @b_2(value = "statusId", alternate = ["status_id"]) val statusId: Long = 0,
    @b_2("result") val result: String = "",
    @b_2("reason") val reason: String? = null,
) {
    /**
     * Only the exact lowercase "approved" counts. The empty default and any other spelling are not
     * approved.
     */
    val isApproved: Boolean get() = result == "approved"
}
