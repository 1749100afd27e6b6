/*
 * Immutable snapshot of an order-detail screen: the order number, the loaded order or its error,
 * and the auto-renew status with its own error, message and cancel-in-progress flag. copy$default
 * builds new states by taking each field from an existing state or from an argument, as a bit mask
 * chooses. It then rebuilds through the constructor, so the orderNo check runs again. equals,
 * hashCode and toString all cover the eight fields.
 */
package app.vip.ui;

import app.chat.BitmapUtils;

import com.alderex.data.remote.model.AutoRenewStatusResponse;
import com.alderex.data.remote.model.OrderItem;

public final class OrderDetailUiState {
    public final String orderNo;
    public final boolean isLoading;
    public final OrderItem order;
    public final String error;
    public final AutoRenewStatusResponse autoRenewStatus;
    public final String autoRenewError;
    public final String autoRenewMessage;
    public final boolean isCancellingAutoRenew;

    /**
     * order, error, autoRenewStatus, autoRenewError and autoRenewMessage may be null, and only
     * orderNo is checked; hashCode relies on orderNo being non-null.
     */
    public OrderDetailUiState(String orderNo, boolean isLoading, OrderItem order, String error,
            AutoRenewStatusResponse autoRenewStatus, String autoRenewError,
            String autoRenewMessage, boolean isCancellingAutoRenew) {
        BitmapUtils.checkParameterNotNull(orderNo, "orderNo");

        this.orderNo = orderNo;
        this.isLoading = isLoading;
        this.order = order;
        this.error = error;
        this.autoRenewStatus = autoRenewStatus;
        this.autoRenewError = autoRenewError;
        this.autoRenewMessage = autoRenewMessage;
        this.isCancellingAutoRenew = isCancellingAutoRenew;
    }

    /**
     * Bits: 1 orderNo, 2 isLoading, 4 order, 8 error, 16 autoRenewStatus, 32 autoRenewError, 64
     * autoRenewMessage, 128 isCancellingAutoRenew. A set bit keeps state's value and a clear bit
     * takes the argument. Example: flags 253 (every bit but 2) with isLoading true gives a copy
     * that differs from state only in isLoading.
     */
    public static OrderDetailUiState copy$default(OrderDetailUiState state, boolean isLoading,
            OrderItem order, String error, AutoRenewStatusResponse autoRenewStatus,
            String autoRenewError, String autoRenewMessage, boolean isCancellingAutoRenew, int flags) {

        // There is no orderNo argument, so orderNo is carried over only when bit 1 is set; when it
        // is clear, null is passed on.
        String copiedOrderNo = (flags & 1) != 0 ? state.orderNo : null;
        boolean copiedIsLoading = (flags & 2) != 0 ? state.isLoading : isLoading;
        OrderItem copiedOrder = (flags & 4) != 0 ? state.order : order;
        String copiedError = (flags & 8) != 0 ? state.error : error;
        AutoRenewStatusResponse copiedAutoRenewStatus = (flags & 16) != 0 ? state.autoRenewStatus : autoRenewStatus;
        String copiedAutoRenewError = (flags & 32) != 0 ? state.autoRenewError : autoRenewError;
        String copiedAutoRenewMessage = (flags & 64) != 0 ? state.autoRenewMessage : autoRenewMessage;
        boolean copiedIsCancellingAutoRenew = (flags & 128) != 0 ? state.isCancellingAutoRenew : isCancellingAutoRenew;

        BitmapUtils.checkParameterNotNull(copiedOrderNo, "orderNo");

        return new OrderDetailUiState(
            copiedOrderNo,
            copiedIsLoading,
            copiedOrder,
            copiedError,
            copiedAutoRenewStatus,
            copiedAutoRenewError,
            copiedAutoRenewMessage,
            copiedIsCancellingAutoRenew
        );
    }

    /**
     * Compares the fields in declaration order, booleans directly and the rest through
     * BitmapUtils.areEqual, and returns false at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderDetailUiState)) return false;
        OrderDetailUiState that = (OrderDetailUiState) other;
        if (!BitmapUtils.areEqual(this.orderNo, that.orderNo)) return false;
        if (this.isLoading != that.isLoading) return false;
        if (!BitmapUtils.areEqual(this.order, that.order)) return false;
        if (!BitmapUtils.areEqual(this.error, that.error)) return false;
        if (!BitmapUtils.areEqual(this.autoRenewStatus, that.autoRenewStatus)) return false;
        if (!BitmapUtils.areEqual(this.autoRenewError, that.autoRenewError)) return false;
        if (!BitmapUtils.areEqual(this.autoRenewMessage, that.autoRenewMessage)) return false;
        if (this.isCancellingAutoRenew != that.isCancellingAutoRenew) return false;
        return true;
    }

    /**
     * Folds each field into the result with a multiplier of 31 and uses 0 for null fields; orderNo
     * is hashed directly because the constructor check keeps it non-null.
     */
    public int hashCode() {
        int result = this.orderNo.hashCode();
        result = result * 31 + Boolean.hashCode(this.isLoading);
        result = result * 31 + (this.order == null ? 0 : this.order.hashCode());
        result = result * 31 + (this.error == null ? 0 : this.error.hashCode());
        result = result * 31 + (this.autoRenewStatus == null ? 0 : this.autoRenewStatus.hashCode());
        result = result * 31 + (this.autoRenewError == null ? 0 : this.autoRenewError.hashCode());
        result = result * 31 + (this.autoRenewMessage == null ? 0 : this.autoRenewMessage.hashCode());
        result = result * 31 + Boolean.hashCode(this.isCancellingAutoRenew);
        return result;
    }

    /**
     * Prints as OrderDetailUiState(orderNo=..., isLoading=..., ...), with null fields shown as
     * null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderDetailUiState(orderNo=").append(this.orderNo);
        sb.append(", isLoading=").append(this.isLoading);
        sb.append(", order=").append(this.order);
        sb.append(", error=").append(this.error);
        sb.append(", autoRenewStatus=").append(this.autoRenewStatus);
        sb.append(", autoRenewError=").append(this.autoRenewError);
        sb.append(", autoRenewMessage=").append(this.autoRenewMessage);
        sb.append(", isCancellingAutoRenew=").append(this.isCancellingAutoRenew);
        sb.append(")");
        return sb.toString();
    }
}
