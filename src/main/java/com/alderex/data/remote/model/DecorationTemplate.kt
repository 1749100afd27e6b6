package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 气泡/聊天背景装饰模板。
 */
data class DecorationTemplate(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("bubble_style") val bubbleStyle: String?,
    @SerializedName("bubble_color") val bubbleColor: String?,
    @SerializedName("chat_background") val chatBackground: String?,
    @SerializedName("min_vip_level") val minVipLevel: Int,     // 解锁所需最低 VIP 等级
    @SerializedName("sort_order") val sortOrder: Int
)
