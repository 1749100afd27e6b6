package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * mentionUserIds is one String rather than a list, so callers must split it. groupId and senderId
 * default to 0 when not given.
 */
data class MentionEvent(
    @b_2("conversationId", alternate = ["conversation_id"]) val conversationId: String? = null,
    @b_2("groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @b_2("senderId", alternate = ["sender_id"]) val senderId: Long = 0,
    @b_2("msgId", alternate = ["msg_id"]) val msgId: String? = null,
    @b_2("mentionUserIds", alternate = ["mention_user_ids"]) val mentionUserIds: String? = null,
    @b_2("createTime", alternate = ["create_time"]) val createTime: String? = null,
)
