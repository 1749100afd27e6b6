/*
 * Request body for sharing a status, naming a conversation or a target user; both default to null.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class ShareStatusRequest(
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("target_user_id") val targetUserId: Long? = null,
)
