/*
 * Wraps the request_id returned after sending a request; absent means 0.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SendRequestResponse(
    @SerializedName("request_id") val requestId: Long = 0
)
