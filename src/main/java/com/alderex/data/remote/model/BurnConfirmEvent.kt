package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** Event confirming that a message was viewed, with viewer and view time. */
data class BurnConfirmEvent(
    @SerializedName(value = "messageId", alternate = ["message_id"])
    val messageId: Long = 0L,
    @SerializedName(value = "viewerId", alternate = ["viewer_id"])
    val viewerId: Long = 0L,
    @SerializedName(value = "viewTime", alternate = ["view_time"])
    val viewTime: String = ""
)
