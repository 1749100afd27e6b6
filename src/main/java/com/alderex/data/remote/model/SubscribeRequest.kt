/*
 * Request body holding one plan id, which Gson writes under the key plan_id.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SubscribeRequest(@SerializedName("plan_id") val planId: Long)
