/*
 * Gson model for one order record, accepting each field under its camelCase name or its snake_case
 * alternate, with a default filling any field the payload leaves out. The computed properties turn
 * raw fields into display values. Amounts are kept in cents and divided by 100.0 for yuan, so 1990
 * cents reads as 19.9 and a refund of 500 as 5.0. A missing refund stays null rather than zero. An
 * order counts as abandoned only when its status is CANCELLED and its amount is exactly 0 cents.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Price and refund detail fields mix units: amountCents and refundAmountCents are whole cents,
 * while originalAmount and latestRefundAmount are Doubles. No conversion between them happens
 * here.
 */
data class OrderItem(
    @SerializedName(value = "orderNo", alternate = ["order_no"])
    val orderNo: String = "",
    @SerializedName(value = "productName", alternate = ["product_name"])
    val productName: String = "",
    @SerializedName(value = "planType", alternate = ["plan_type"])
    val planType: String? = null,
    @SerializedName(value = "amountCents", alternate = ["amount_cents"])
    val amountCents: Long = 0L,
    @SerializedName("status")
    val status: String = "",              // PENDING / PAID / FAILED / CANCELLED / REFUNDED
    @SerializedName(value = "channelCode", alternate = ["channel_code"])
    val channelCode: String? = null,      // wechat / alipay
    @SerializedName(value = "paidAt", alternate = ["paid_at"])
    val paidAt: String? = null,
    @SerializedName(value = "createdAt", alternate = ["created_at"])
    val createdAt: String = "",
    @SerializedName(value = "refundAmountCents", alternate = ["refund_amount_cents"])
    val refundAmountCents: Long? = null,
    @SerializedName(value = "refundAt", alternate = ["refund_at"])
    val refundAt: String? = null,
    @SerializedName(value = "refundReason", alternate = ["refund_reason"])
    val refundReason: String? = null,
    // 自动续费标记
    @SerializedName(value = "autoRenew", alternate = ["auto_renew"])
    val autoRenew: Boolean = false,
    // 订单详情的价格与退款明细（服务端有则返回）
    @SerializedName(value = "originalAmount", alternate = ["original_amount"]) val originalAmount: Double? = null,
    @SerializedName(value = "discountPercent", alternate = ["discount_percent"]) val discountPercent: Int? = null,
    @SerializedName(value = "refundMonthlyRefunded", alternate = ["refund_monthly_refunded"]) val refundMonthlyRefunded: Boolean? = null,
    @SerializedName(value = "refundCount", alternate = ["refund_count"]) val refundCount: Int? = null,
    @SerializedName(value = "latestRefundAmount", alternate = ["latest_refund_amount"]) val latestRefundAmount: Double? = null,
    @SerializedName(value = "latestRefundOrderNo", alternate = ["latest_refund_order_no"]) val latestRefundOrderNo: String? = null,
    @SerializedName(value = "latestRefundStatus", alternate = ["latest_refund_status"]) val latestRefundStatus: String? = null,
    @SerializedName(value = "reversalRefundReason", alternate = ["reversal_refund_reason"]) val reversalRefundReason: String? = null,
    @SerializedName(value = "reversalRefundAt", alternate = ["reversal_refund_at"]) val reversalRefundAt: String? = null
) {
    // These are the status strings isAbandonedOrder compares against with exact, case-sensitive
    // equality. A status of "cancelled" in lower case would not match STATUS_CANCELLED.
    companion object {
        const val STATUS_PENDING = "PENDING"
        const val STATUS_PAID = "PAID"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_CANCELLED = "CANCELLED"
        const val STATUS_REFUNDED = "REFUNDED"

        /**
         * The lookup table displayProductName falls back to when productName is blank. Keys are V1
         * to V3 tiers crossed with monthly, seasonal and yearly plans. A null or unlisted planType
         * finds nothing, so the name drops to "VIP 会员". For example, an empty productName with
         * V2_SEASONAL yields 微醺季卡.
         */
        val PLAN_NAME_MAP = mapOf(
            "V1_MONTHLY" to "小酌月卡", "V1_SEASONAL" to "小酌季卡", "V1_YEARLY" to "小酌年卡",
            "V2_MONTHLY" to "微醺月卡", "V2_SEASONAL" to "微醺季卡", "V2_YEARLY" to "微醺年卡",
            "V3_MONTHLY" to "尽欢月卡", "V3_SEASONAL" to "尽欢季卡", "V3_YEARLY" to "尽欢年卡"
        )
    }

    /** 金额（元） */
    val amountYuan: Double get() = amountCents / 100.0

    /** 支付方式显示名 */
    val channelLabel: String
        get() = when (channelCode) {
            "wechat" -> "微信支付"
            "alipay" -> "支付宝"
            else -> channelCode ?: ""
        }

    /** 订单显示名称（productName 优先，为空用 planType 映射） */
    val displayProductName: String
        get() = productName.takeIf { !it.isBlank() }
            ?: PLAN_NAME_MAP[planType]
            ?: "VIP 会员"

    /** 退款金额（元），未退款返回 null */
    val refundAmountYuan: Double? get() = refundAmountCents?.let { it / 100.0 }

    /** 是否为废弃订单（已取消且金额为0，不应显示在列表中） */
    val isAbandonedOrder: Boolean
        get() = status == STATUS_CANCELLED && amountCents == 0L
}
