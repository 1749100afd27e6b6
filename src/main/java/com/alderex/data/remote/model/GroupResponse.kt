/*
 * Holds one group as read from JSON by Gson, where every field has a default so missing keys fall
 * back to it, plus a flag derived from the group type.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("owner_id") val ownerId: Long = 0,
    @SerializedName("owner_nickname") val ownerNickname: String = "",
    @SerializedName("member_count") val memberCount: Int = 0,
    @SerializedName("max_members") val maxMembers: Int = 100,
    @SerializedName("group_type") val groupType: Int = 0, // 0=普通群, 1=阅后即焚群
    @SerializedName("announcement") val announcement: String? = null,
) {
    /**
     * True only when the group type is 1; type 0, and any other value, counts as an ordinary
     * group.
     */
    val isBurnGroup: Boolean get() = groupType == 1
}
