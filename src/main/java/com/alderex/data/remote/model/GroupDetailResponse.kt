/*
 * Gson maps a group's detail JSON, including nested members, onto this object; every parameter has
 * a default, so a missing field keeps it.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class GroupDetailResponse(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("owner_id") val ownerId: Long = 0,
    @SerializedName("owner_nickname") val ownerNickname: String = "",
    @SerializedName("member_count") val memberCount: Int = 0,
    @SerializedName("max_members") val maxMembers: Int = 100,
    @SerializedName("members") val members: List<GroupMemberResponse> = emptyList(),
    @SerializedName("group_type") val groupType: Int = 0,
    @SerializedName("announcement") val announcement: String? = null,
    @Transient val isFromCache: Boolean = false
) {
    /**
     * True only when groupType is 1; the default 0 gives false.
     */
    val isBurnGroup: Boolean get() = groupType == 1
}
