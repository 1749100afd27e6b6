package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Phone has no default and cannot be null, so every request must carry one.
 */
data class SmsRequest(@b_2("phone") val phone: String)
