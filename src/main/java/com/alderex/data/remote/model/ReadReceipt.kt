package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Reads camelCase or snake_case keys; missing fields become empty or zero.
 */
data class ReadReceipt(
    @JsonFieldName("conversationId", alternate = ["conversation_id"]) val conversationId: String = "",
    @JsonFieldName("readerId", alternate = ["reader_id"]) val readerId: Long = 0L,
    @JsonFieldName("lastReadMessageId", alternate = ["last_read_message_id"]) val lastReadMessageId: Long = 0L
)
