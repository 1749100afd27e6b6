/*
 * JSON body listing the user ids to add, under user_ids.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class AddMembersRequest(
    @SerializedName("user_ids") val userIds: List<Long>,
)
