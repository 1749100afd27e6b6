package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class AddMembersRequest(
    @JsonFieldName("user_ids") val userIds: List<Long>,
)
