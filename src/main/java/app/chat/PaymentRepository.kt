/*
 * Wraps each payment endpoint of PaymentApi in a suspend call that returns a Kotlin Result instead
 * of throwing. Every method follows the same path: call the API, then treat the call as a success
 * only when the HTTP status is successful and the body reports isSuccess (and, for methods that
 * return data, data is non-null). Any other response gets a message from the error helper with a
 * per-call fallback text, is logged at info level and becomes a failure. Exceptions from the call
 * are logged at error level and mapped through toFailure. The only state is the injected api,
 * shared by all calls.
 */
package app.chat

import app.cache.ImageCompressor
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import com.alderex.data.remote.api.PaymentApi
import com.alderex.data.remote.model.AutoRenewStatusResponse
import com.alderex.data.remote.model.CreateOrderRequest
import com.alderex.data.remote.model.OrderResponse as CreateOrderResponse
import com.alderex.data.remote.model.OrderStatusResponse as QueryOrderStatusResponse
import com.alderex.data.remote.model.OrderItem as UserOrderDetail
import com.alderex.data.remote.model.OrderListResponse as UserOrderListResponse
import timber.log.Timber

/**
 * 支付相关数据访问类
 */
class PaymentRepository(
    private val api: PaymentApi
) {
    /**
     * productId is sent as planId and couponCode as channelCode in the request body, with
     * autoRenew passed through unchanged.
     */
    suspend fun createOrder(
        productId: Long,
        couponCode: String,
        autoRenew: Boolean
    ): Result<CreateOrderResponse> {
        return try {
            val response = api.createOrder(
                CreateOrderRequest(
                    planId = productId,
                    channelCode = couponCode,
                    autoRenew = autoRenew
                )
            )
            // All three checks are needed before the double-bang unwrap below. For example, an
            // HTTP 200 whose body has isSuccess false, or has a null data, goes to the failure
            // branch.
            if (response.isSuccessful && response.body()?.isSuccess() == true && response.body()?.data != null) {
                Result.success(response.body()!!.data!!)
            } else {
                // The error helper gets the whole response plus the fallback text, and its result
                // becomes the failure's message.
                val message = apiErrorMessage(response, "创建订单失败，请稍后重试")
                Timber.tag(TAG).i("createOrder failed: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "createOrder exception")
            e.toFailure("创建订单失败，请稍后重试")
        }
    }

    /**
     * page and pageSize go to the API as given, with no range check here, so paging rules are
     * whatever the server applies.
     */
    suspend fun getUserOrders(page: Int, pageSize: Int): Result<UserOrderListResponse> {
        return try {
            val response = api.getUserOrders(page, pageSize)
            if (response.isSuccessful && response.body()?.isSuccess() == true && response.body()?.data != null) {
                Result.success(response.body()!!.data!!)
            } else {
                val message = apiErrorMessage(response, "查询订单列表失败，请稍后重试")
                Timber.tag(TAG).i("getUserOrders failed: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getUserOrders exception")
            e.toFailure("查询订单列表失败，请稍后重试")
        }
    }

    /**
     * orderId is passed through as-is to the detail endpoint.
     */
    suspend fun getOrderDetail(orderId: String): Result<UserOrderDetail> {
        return try {
            val response = api.getOrderDetail(orderId)
            if (response.isSuccessful && response.body()?.isSuccess() == true && response.body()?.data != null) {
                Result.success(response.body()!!.data!!)
            } else {
                val message = apiErrorMessage(response, "查询订单详情失败，请稍后重试")
                Timber.tag(TAG).i("getOrderDetail failed: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getOrderDetail exception")
            e.toFailure("查询订单详情失败，请稍后重试")
        }
    }

    /**
     * This lookup is keyed by orderNo, while getOrderDetail takes an orderId.
     */
    suspend fun queryOrderStatus(orderNo: String): Result<QueryOrderStatusResponse> {
        return try {
            val response = api.queryOrderStatus(orderNo)
            if (response.isSuccessful && response.body()?.isSuccess() == true && response.body()?.data != null) {
                Result.success(response.body()!!.data!!)
            } else {
                val message = apiErrorMessage(response, "查询订单状态失败，请稍后重试")
                Timber.tag(TAG).i("queryOrderStatus failed: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "queryOrderStatus exception")
            e.toFailure("查询订单状态失败，请稍后重试")
        }
    }

    suspend fun getAutoRenewStatus(): Result<AutoRenewStatusResponse> {
        return try {
            val response = api.getAutoRenewStatus()
            if (response.isSuccessful && response.body()?.isSuccess() == true && response.body()?.data != null) {
                Result.success(response.body()!!.data!!)
            } else {
                val message = apiErrorMessage(response, "查询自动续费状态失败，请稍后重试")
                Timber.tag(TAG).i("getAutoRenewStatus failed: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getAutoRenewStatus exception")
            e.toFailure("查询自动续费状态失败，请稍后重试")
        }
    }

    suspend fun cancelAutoRenew(): Result<Unit> {
        return try {
            val response = api.cancelAutoRenew()
            // Unlike the other methods, data is not checked, because the result is Unit. A
            // successful body with null data still counts as success.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                Result.success(Unit)
            } else {
                val message = apiErrorMessage(response, "关闭自动续费失败，请稍后重试")
                Timber.tag(TAG).i("cancelAutoRenew failed: $message")
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "cancelAutoRenew exception")
            e.toFailure("关闭自动续费失败，请稍后重试")
        }
    }

    /**
     * The message comes from ImageCompressor.INSTANCE.errorMessageOf, given the fallback and this
     * exception. Only that text is kept: the caught exception is not attached as the cause.
     * Result<Nothing> fits every method's Result<T> return type.
     */
    private fun Exception.toFailure(fallback: String): Result<Nothing> {
        return Result.failure(Exception(ImageCompressor.INSTANCE.errorMessageOf(fallback, this)))
    }

    companion object {
        /**
         * This is the single Timber tag for every log line in this class.
         */
        private const val TAG = "PaymentRepository"
    }
}
