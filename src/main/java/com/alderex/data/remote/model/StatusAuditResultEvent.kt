/*
 * Pushed audit outcome whose ID is read from either statusId or status_id.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class StatusAuditResultEvent(
    @SerializedName(value = "statusId", alternate = ["status_id"]) val statusId: Long = 0,
    @SerializedName("result") val result: String = "",
    @SerializedName("reason") val reason: String? = null,
) {
    /**
     * Exact, case-sensitive match: "APPROVED" or an absent result (empty string) gives false.
     */
    val isApproved: Boolean get() = result == "approved"
}
