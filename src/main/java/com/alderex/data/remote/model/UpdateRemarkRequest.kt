package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Unlike the other update requests, remark is required and has no default.
 */
data class UpdateRemarkRequest(
    @field:JsonFieldName("remark")
    val remark: String
)
