package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * total defaults to 0 when constructed without arguments.
 */
data class UnreadTotalResponse(@JsonFieldName("total") val total: Int = 0)
