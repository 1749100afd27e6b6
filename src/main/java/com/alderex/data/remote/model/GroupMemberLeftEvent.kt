/*
 * Event payload for a member leaving a group; id keys accept camelCase or snake_case, while
 * nickname has one key.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class GroupMemberLeftEvent(
    @SerializedName(value = "groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @SerializedName(value = "userId", alternate = ["user_id"]) val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = ""
)
