/*
 * Gson-mapped mention record whose fields each accept camelCase or snake_case keys when read;
 * writing uses the camelCase names.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * mentionUserIds and createTime stay raw strings, so any splitting or date parsing is left to
 * callers.
 */
data class MentionEvent(
    @SerializedName("conversationId", alternate = ["conversation_id"]) val conversationId: String? = null,
    @SerializedName("groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @SerializedName("senderId", alternate = ["sender_id"]) val senderId: Long = 0,
    @SerializedName("msgId", alternate = ["msg_id"]) val msgId: String? = null,
    @SerializedName("mentionUserIds", alternate = ["mention_user_ids"]) val mentionUserIds: String? = null,
    @SerializedName("createTime", alternate = ["create_time"]) val createTime: String? = null,
)
