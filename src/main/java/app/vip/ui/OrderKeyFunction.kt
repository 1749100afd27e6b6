/*
 * Gives each order a list key: its order number, or order_<index> when that is empty.
 */
package app.vip.ui

import com.alderex.data.remote.model.OrderItem

internal fun OrderKeyFunction(index: Int, order: OrderItem): String {
    return order.orderNo.ifEmpty { "order_$index" }
}
