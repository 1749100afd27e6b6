/*
 * Group edit body; by default, Gson leaves out a name or avatar_url that is null.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class UpdateGroupRequest(
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
)
