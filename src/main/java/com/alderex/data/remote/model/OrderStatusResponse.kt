/*
 * Order status poll result, with helpers that sort a status string into success, terminal failure,
 * or neither.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class OrderStatusResponse(
    @SerializedName(value = "orderNo", alternate = ["order_no"])
    val orderNo: String,
    @SerializedName("status")
    val status: String
) {
    companion object {
        const val STATUS_PAID = "PAID"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_FAILED = "FAILED"
        // 取消终态同时识别 CANCELLED 与旧写法 CANCELED
        const val STATUS_CANCELLED = "CANCELLED"
        /**
         * STATUS_CANCELED holds the same value as STATUS_CANCELLED. The older spelling "CANCELED"
         * is matched only through the private legacy constant.
         */
        const val STATUS_CANCELED = "CANCELLED"
        const val STATUS_REFUNDED = "REFUNDED"
        /**
         * STATUS_SUCCESS equals STATUS_PAID, so isSuccess accepts "PAID" or the legacy "SUCCESS".
         */
        const val STATUS_SUCCESS = "PAID"
        private const val STATUS_LEGACY_SUCCESS = "SUCCESS"
        private const val STATUS_LEGACY_CANCELED = "CANCELED"

        /** 判断状态是否代表支付成功（兼容后端新旧值） */
        fun isSuccess(status: String?): Boolean {
            return status == STATUS_SUCCESS || status == STATUS_LEGACY_SUCCESS
        }

        /** 判断状态是否代表支付未成功的终态 */
        fun isTerminalFailure(status: String?): Boolean {
            // A null status matches no constant and returns false. PENDING is neither success nor
            // terminal failure, so pollers keep waiting.
            return status == STATUS_FAILED ||
                    status == STATUS_CANCELLED ||
                    status == STATUS_LEGACY_CANCELED ||
                    status == STATUS_REFUNDED
        }
    }
}
