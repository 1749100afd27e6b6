/*
 * A request body made of a group name, member ids and a group type. Callers must pass the name and
 * ids; the type defaults to zero.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class CreateGroupRequest(
    @SerializedName("name") val name: String,
    @SerializedName("member_ids") val memberIds: List<Long>,
    @SerializedName("group_type") val groupType: Int = 0,
)
