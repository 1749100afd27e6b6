/*
 * Request body that sends a single phone number under the JSON key phone.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SmsRequest(@SerializedName("phone") val phone: String)
