/*
 * Immutable snapshot of an order list screen: loading and refreshing flags, the list of orders and
 * an optional error message. copy$default builds a changed state from an existing one through a
 * bit mask. equals, hashCode and toString cover all four fields.
 */
package app.vip.ui;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

import java.util.List;

public final class OrderListUiState {
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final List orders;
    public final String error;

    /**
     * The parameters come in a different order from the fields: error, orders, isLoading,
     * isRefreshing. Only orders is checked, so error may be null.
     */
    public OrderListUiState(String error, List orders, boolean isLoading, boolean isRefreshing) {
        ChatUtils.checkParameterNotNull(orders, "orders");

        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.orders = orders;
        this.error = error;
    }

    /**
     * Bits: 1 isLoading, 2 isRefreshing, 4 orders, 8 error, and a set bit keeps state's value.
     * orders has no argument, so it comes from state only when bit 4 is set; otherwise null is
     * passed on.
     */
    public static OrderListUiState copy$default(
            OrderListUiState state, boolean isLoading, boolean isRefreshing,
            String error, int mask) {

        if ((mask & 1) != 0) {
            isLoading = state.isLoading;
        }

        if ((mask & 2) != 0) {
            isRefreshing = state.isRefreshing;
        }

        List copiedOrders = (mask & 4) != 0
                ? state.orders
                : null;

        String copiedError = (mask & 8) != 0
                ? state.error
                : error;

        ChatUtils.checkParameterNotNull(copiedOrders, "orders");

        return new OrderListUiState(
            copiedError,
            copiedOrders,
            isLoading,
            isRefreshing
        );
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderListUiState)) return false;
        OrderListUiState that = (OrderListUiState) other;

        if (this.isLoading != that.isLoading) return false;
        if (this.isRefreshing != that.isRefreshing) return false;
        if (!ChatUtils.areEqual(this.orders, that.orders)) return false;
        if (!ChatUtils.areEqual(this.error, that.error)) return false;
        return true;
    }

    public int hashCode() {
        int result = Boolean.hashCode(isLoading);
        result = result * 31 + Boolean.hashCode(isRefreshing);
        // ComposeNodeHelper.hashObject combines the orders hash starting from the running result
        // times 31. The hash of error, or 0 for null, is then added to its return value with no
        // further multiply.
        result = ComposeNodeHelper.hashObject(orders, result * 31, 31);
        result = result + (error == null ? 0 : error.hashCode());
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderListUiState(isLoading=").append(isLoading);
        sb.append(", isRefreshing=").append(isRefreshing);
        sb.append(", orders=").append(orders);
        sb.append(", error=").append(error);
        sb.append(")");
        return sb.toString();
    }
}
