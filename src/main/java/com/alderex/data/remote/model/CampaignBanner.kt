package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

// ── Campaign Banners ────────────────────────────────────────────────────

/** Single campaign banner item. */
data class CampaignBanner(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("icon") val icon: String? = null,
    @JsonFieldName("title") val title: String = "",
    @JsonFieldName("subtitle") val subtitle: String? = null,
    @JsonFieldName("cta_text") val ctaText: String? = null,
    @JsonFieldName("cta_url") val ctaUrl: String? = null,
    @JsonFieldName("image_url") val imageUrl: String? = null,
    @JsonFieldName("sort_order") val sortOrder: Int = 0
)
