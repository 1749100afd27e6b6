package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class GroupResponse(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("name") val name: String = "",
    @JsonFieldName("avatar_url") val avatarUrl: String? = null,
    @JsonFieldName("owner_id") val ownerId: Long = 0,
    @JsonFieldName("owner_nickname") val ownerNickname: String = "",
    @JsonFieldName("member_count") val memberCount: Int = 0,
    @JsonFieldName("max_members") val maxMembers: Int = 100,
    @JsonFieldName("group_type") val groupType: Int = 0, // 0=普通群, 1=阅后即焚群
    @JsonFieldName("announcement") val announcement: String? = null,
) {
    /**
     * Only groupType 1 counts as burn-after-reading; 0 and any unrecognized value are treated as a
     * normal group.
     */
    val isBurnGroup: Boolean get() = groupType == 1
}
