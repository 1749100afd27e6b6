/*
 * Event payload for a member kicked from a group; content is read from content or message and
 * stays null if both are absent.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class GroupMemberKickedEvent(
    @SerializedName(value = "groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @SerializedName(value = "groupName", alternate = ["group_name"]) val groupName: String = "",
    @SerializedName(value = "content", alternate = ["message"]) val content: String? = null
)
