/*
 * Holds a conversation id with the target's nickname and avatar. The avatar is read from
 * target_avatar_url, not target_avatar as in ConversationInfo.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class ConversationResult(
    @SerializedName("conversation_id") val conversationId: String = "",
    @SerializedName("target_nickname") val targetNickname: String = "",
    @SerializedName("target_avatar_url") val targetAvatarUrl: String? = null,
)
