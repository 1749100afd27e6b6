/*
 * Carries one remark string, which cannot be null, as a JSON request body.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class UpdateRemarkRequest(
    @field:SerializedName("remark")
    val remark: String
)
