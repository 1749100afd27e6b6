package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

// ── Campaign Banners ────────────────────────────────────────────────────

/** Single campaign banner item. */
data class CampaignBanner(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("cta_url") val ctaUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("sort_order") val sortOrder: Int = 0
)
