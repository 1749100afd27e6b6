package com.alderex.data.remote.model

import json.JsonFieldName

/**
 * total defaults to 0 when constructed without arguments.
 */
data class UnreadTotalResponse(@JsonFieldName("total") val total: Int = 0)
