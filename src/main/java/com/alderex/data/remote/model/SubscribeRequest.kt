package com.alderex.data.remote.model

import json.JsonFieldName

/**
 * The body holds only the plan id, under the key "plan_id".
 */
data class SubscribeRequest(@JsonFieldName("plan_id") val planId: Long)
