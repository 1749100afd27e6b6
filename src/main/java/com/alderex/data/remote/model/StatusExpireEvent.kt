/*
 * Event naming an expired status, read from statusId or status_id.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class StatusExpireEvent(
    @SerializedName(value = "statusId", alternate = ["status_id"]) val statusId: Long = 0,
)
