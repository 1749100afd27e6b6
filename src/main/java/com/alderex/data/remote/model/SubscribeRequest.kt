package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The body holds only the plan id, under the key "plan_id".
 */
data class SubscribeRequest(@JsonFieldName("plan_id") val planId: Long)
