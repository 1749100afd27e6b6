/*
 * A StatusEffect that carries a single integer vipLevel; two instances are equal, and hash alike,
 * exactly when their vipLevel values match.
 */
package app.vip.ui;

public final class PaymentSuccess extends StatusEffect {
    public final int vipLevel;

    public PaymentSuccess(int vipLevel) {
        super();
        this.vipLevel = vipLevel;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentSuccess)) return false;
        PaymentSuccess that = (PaymentSuccess) other;
        return vipLevel == that.vipLevel;
    }

    public int hashCode() {
        return Integer.hashCode(vipLevel);
    }

    public String toString() {
        return "PaymentSuccess(vipLevel=" + vipLevel + ")";
    }
}
