/*
 * Event payload for a dissolved group; Gson accepts camelCase or snake_case keys and writes the
 * camelCase ones.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class GroupDissolvedEvent(
    @SerializedName(value = "groupId", alternate = ["group_id"]) val groupId: Long = 0,
    @SerializedName(value = "groupName", alternate = ["group_name"]) val groupName: String = "",
    @SerializedName(value = "isOwner", alternate = ["is_owner"]) val isOwner: Boolean = false
)
