package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Its avatar key is target_avatar_url, unlike ConversationInfo's target_avatar.
 */
data class ConversationResult(
    @JsonFieldName("conversation_id") val conversationId: String = "",
    @JsonFieldName("target_nickname") val targetNickname: String = "",
    @JsonFieldName("target_avatar_url") val targetAvatarUrl: String? = null,
)
