package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field has a default, so a missing key still decodes. Timestamps stay as unparsed strings.
 * The last three fields take a camelCase key with a snake_case alternate, so either spelling fills
 * the same property.
 */
data class ConversationInfo(
    @JsonFieldName("id") val id: String = "",
    @JsonFieldName("type") val type: String = "PRIVATE",
    @JsonFieldName("target_user_id") val targetUserId: Long = 0,
    @JsonFieldName("target_nickname") val targetNickname: String = "",
    @JsonFieldName("target_avatar") val targetAvatar: String? = null,
    @JsonFieldName("last_message") val lastMessage: String? = null,
    @JsonFieldName("last_message_time") val lastMessageTime: String? = null,
    @JsonFieldName("last_message_type") val lastMessageType: String? = null,
    @JsonFieldName("unread_count") val unreadCount: Int = 0,
    @JsonFieldName("is_pinned") val isPinned: Boolean = false,
    @JsonFieldName("is_muted") val isMuted: Boolean = false,
    @JsonFieldName("pinned_at") val pinnedAt: String? = null,
    @JsonFieldName("isGroupDissolved", alternate = ["is_group_dissolved"]) val isGroupDissolved: Boolean = false,
    @JsonFieldName("isTemporaryChat", alternate = ["is_temporary_chat"]) val isTemporaryChat: Boolean = false,
    @JsonFieldName("temporaryChatExpireAt", alternate = ["temporary_chat_expire_at"]) val temporaryChatExpireAt: String? = null,
)
