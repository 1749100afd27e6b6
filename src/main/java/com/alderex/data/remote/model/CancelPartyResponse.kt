/*
 * Gson fills cancelType and message from JSON; since both parameters have defaults, absent keys
 * leave empty strings.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class CancelPartyResponse(
    @SerializedName("cancelType") val cancelType: String = "",
    @SerializedName("message") val message: String = ""
) {
    /**
     * Two cancelType strings to compare against.
     */
    companion object {
        const val CANCEL_DIRECT = "CANCEL_DIRECT"
        const val CANCEL_VOTE_INITIATED = "CANCEL_VOTE_INITIATED"
    }
}
