package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** Event confirming that a message was viewed, with viewer and view time. */
data class BurnConfirmEvent(
    @JsonFieldName(value = "messageId", alternate = ["message_id"])
    val messageId: Long = 0L,
    @JsonFieldName(value = "viewerId", alternate = ["viewer_id"])
    val viewerId: Long = 0L,
    @JsonFieldName(value = "viewTime", alternate = ["view_time"])
    val viewTime: String = ""
)
