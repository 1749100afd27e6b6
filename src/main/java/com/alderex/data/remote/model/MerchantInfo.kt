package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, merchantName and certificationStatus are non-null; certificationStatus defaults to 0.
 */
data class MerchantInfo(
    @b_2("id") val id: Long = 0,
    @b_2("merchant_name") val merchantName: String = "",
    @b_2("merchant_logo") val merchantLogo: String? = null,
    @b_2("merchant_brief") val merchantBrief: String? = null,
    @b_2("merchant_phone") val merchantPhone: String? = null,
    @b_2("merchant_address") val merchantAddress: String? = null,
    @b_2("certification_status") val certificationStatus: Int = 0,
)
