package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 气泡/聊天背景装饰模板。
 */
data class DecorationTemplate(
    @JsonFieldName("id") val id: Long,
    @JsonFieldName("name") val name: String?,
    @JsonFieldName("bubble_style") val bubbleStyle: String?,
    @JsonFieldName("bubble_color") val bubbleColor: String?,
    @JsonFieldName("chat_background") val chatBackground: String?,
    @JsonFieldName("min_vip_level") val minVipLevel: Int,     // 解锁所需最低 VIP 等级
    @JsonFieldName("sort_order") val sortOrder: Int
)
