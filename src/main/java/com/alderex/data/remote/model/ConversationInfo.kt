/*
 * Gson maps a conversation summary from JSON onto these fields, and every field has a default. The
 * last three fields read camelCase keys or snake_case alternates, and they are written back out
 * under the camelCase name.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives this class a no-argument constructor. Missing
 * keys therefore keep the defaults, such as type PRIVATE and unread count zero.
 */
data class ConversationInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "PRIVATE",
    @SerializedName("target_user_id") val targetUserId: Long = 0,
    @SerializedName("target_nickname") val targetNickname: String = "",
    @SerializedName("target_avatar") val targetAvatar: String? = null,
    @SerializedName("last_message") val lastMessage: String? = null,
    @SerializedName("last_message_time") val lastMessageTime: String? = null,
    @SerializedName("last_message_type") val lastMessageType: String? = null,
    @SerializedName("unread_count") val unreadCount: Int = 0,
    @SerializedName("is_pinned") val isPinned: Boolean = false,
    @SerializedName("is_muted") val isMuted: Boolean = false,
    @SerializedName("pinned_at") val pinnedAt: String? = null,
    @SerializedName("isGroupDissolved", alternate = ["is_group_dissolved"]) val isGroupDissolved: Boolean = false,
    @SerializedName("isTemporaryChat", alternate = ["is_temporary_chat"]) val isTemporaryChat: Boolean = false,
    @SerializedName("temporaryChatExpireAt", alternate = ["temporary_chat_expire_at"]) val temporaryChatExpireAt: String? = null,
)
