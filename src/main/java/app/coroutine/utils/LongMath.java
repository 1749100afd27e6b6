/*
 * Static long helpers with no shared state: division rounded by a RoundingMode, a binary greatest
 * common divisor of non-negative values, and multiplication that clamps instead of wrapping.
 */
package app.coroutine.utils;

import app.compose.scope.PermissionUtils;

import java.math.RoundingMode;

public abstract class LongMath {
    public static long divideRounded(long dividend, long divisor, RoundingMode mode) {
        // Forces a NullPointerException for a null mode before any division.
        mode.getClass();

        // Java division truncates toward zero, so -7 / 2 gives -3; a zero divisor throws
        // ArithmeticException.
        long quotient = dividend / divisor;

        long remainder = dividend - divisor * quotient;
        if (remainder == 0L) {
            return quotient;
        }
        // 1 when the exact quotient is positive, -1 when it is negative
        int sign = (int)((dividend ^ divisor) >> 63) | 1;
        switch (mode) {
            case UNNECESSARY: {
                if (remainder != 0L) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return quotient;
            }
            case DOWN: {
                return quotient;
            }
            case FLOOR: {
                if (sign >= 0) {
                    return quotient;
                }
                // For -7 / 2, quotient -3 and sign -1 give -4.
                return quotient + (long)sign;
            }
            case UP: {
                return quotient + (long)sign;
            }
            case CEILING: {
                if (sign > 0) {
                    return quotient + (long)sign;
                }
                return quotient;
            }
            case HALF_DOWN: 
            case HALF_UP: 
            case HALF_EVEN: {
                long absRemainder = Math.abs(remainder);
                long complement = Math.abs(divisor) - absRemainder;
                long difference = absRemainder - complement;
                // Compares the remainder with its distance to the next multiple; for 7 / 2 both
                // are 1, a tie, so HALF_UP and HALF_EVEN (quotient 3 is odd) give 4 and HALF_DOWN
                // gives 3.
                if ((difference == 0L ? mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L & quotient) != 0L : difference > 0L)) {
                    return quotient + (long)sign;
                }
                return quotient;
            }
            default: {
                throw new AssertionError();
            }
        }
    }
    // Binary GCD of two non-negative values.
    public static long gcd(long a, long b) {
        PermissionUtils.checkNonNegative(a, "a");
        PermissionUtils.checkNonNegative(b, "b");

        if (a == 0L) {
            return b;
        }
        if (b == 0L) {
            return a;
        }

        // Shared factors of two are removed here and restored by the final shift using the smaller
        // count.
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos;
        long delta;
        while (a != b) {
            long tmp = a - b;
            // minDelta is min(a - b, 0) without a branch, so b takes the smaller value and a the
            // odd part of the difference; gcd(12, 18) reduces to 3 and 9, then 3 and 3, returning
            // 3 shifted once, 6.
            long minDelta = tmp >> 63 & tmp;
            delta = tmp - minDelta - minDelta;
            b += minDelta;
            a = delta >> Long.numberOfTrailingZeros(delta);
        }
        return a << Math.min(aTwos, bTwos);
    }
    // Returns Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
    public static long saturatedMultiply(long a, long b) {
        long tmp;
        // A leading-zero total above 65 means the product cannot overflow, so it is multiplied
        // directly.
        if ((Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b) > 65 ? true : false)) {
            tmp = a * b;
        }
        else {
            long leftSign = (a ^ b) >>> 0x3F;
            // Adding 1 when the signs differ wraps to Long.MIN_VALUE.
            long saturated = Long.MAX_VALUE + leftSign;
            // A total below 64, or MIN_VALUE times a negative, always overflows; 2^32 squared
            // totals 62 and saturates to MAX_VALUE.
            if (((b == Long.MIN_VALUE ? 1 : 0) & (a < 0 ? 1 : 0) | (Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b) < 64 ? 1 : 0)) != 0) {
                tmp = saturated;
            }
            else {
                long result = a * b;
                if (a != 0L && result / a != b) {
                    tmp = saturated;
                }
                else {
                    tmp = result;
                }
            }
        }
        return tmp;
    }
}
