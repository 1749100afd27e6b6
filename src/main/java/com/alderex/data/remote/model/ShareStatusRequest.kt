package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null, so callers may send either one, both or neither.
 */
data class ShareStatusRequest(
    @b_2("conversation_id") val conversationId: String? = null,
    @b_2("target_user_id") val targetUserId: Long? = null,
)
