/*
 * Response holding an unread total; if the total key is absent, the value stays 0.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class UnreadTotalResponse(@SerializedName("total") val total: Int = 0)
