/*
 * Gson model of a read receipt that accepts both camelCase and snake_case keys for each of its
 * three fields.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class ReadReceipt(
    @SerializedName("conversationId", alternate = ["conversation_id"]) val conversationId: String = "",
    @SerializedName("readerId", alternate = ["reader_id"]) val readerId: Long = 0L,
    @SerializedName("lastReadMessageId", alternate = ["last_read_message_id"]) val lastReadMessageId: Long = 0L
)
