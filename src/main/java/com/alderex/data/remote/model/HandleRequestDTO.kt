/*
 * Request body holding one required action string, written under the key "action".
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class HandleRequestDTO(
    @SerializedName("action") val action: String,
)
