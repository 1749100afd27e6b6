/*
 * Gson-mapped merchant profile with snake_case keys; only id and merchantName are non-null.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * certificationStatus is a bare Int that defaults to 0, and its codes are not interpreted here.
 */
data class MerchantInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("merchant_name") val merchantName: String = "",
    @SerializedName("merchant_logo") val merchantLogo: String? = null,
    @SerializedName("merchant_brief") val merchantBrief: String? = null,
    @SerializedName("merchant_phone") val merchantPhone: String? = null,
    @SerializedName("merchant_address") val merchantAddress: String? = null,
    @SerializedName("certification_status") val certificationStatus: Int = 0,
)
