/*
 * Holds a nullable conversation id, read from either its camelCase or snake_case key.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class ReplyInvitationResult(
    @SerializedName("conversationId", alternate = ["conversation_id"])
    val conversationId: String? = null
)
