/*
 * Polynomial over a GaloisField with coefficients stored highest degree first and no leading
 * zeros, so the zero polynomial is exactly {0}. Addition XORs coefficients, and toString renders
 * nonzero coefficients as powers of a through the field's log table.
 */
package coding.reedsolomon;

public final class GaloisPolynomial {

    public final int[] coefficients;

    public final GaloisField field;

    public GaloisPolynomial(GaloisField galoisField, int[] coefficients) {
        // An empty array is rejected. Leading zeros are stripped, so {0, 0, 3} stores {3} and an
        // all-zero array stores {0}; an array with no leading zero is kept as the same array
        // object.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = galoisField;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            int i = 1;
            while (i < length && coefficients[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[length - i];
            this.coefficients = trimmed;
            System.arraycopy(coefficients, i, trimmed, 0, trimmed.length);
            return;
        }
        this.coefficients = coefficients;
    }

    public final GaloisPolynomial add(GaloisPolynomial galoisPolynomial) {
        // Both operands must share one field; GaloisField does not override equals, so this
        // compares identity.
        if (!this.field.equals(galoisPolynomial.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return galoisPolynomial;
        }
        if (galoisPolynomial.isZero()) {
            return this;
        }
        // Aligns both arrays at their low-degree ends: the longer array's extra high terms are
        // copied and the overlap is XORed. Adding {1, 0, 1} to {1, 1} gives {1, 1, 0}, that is x^2
        // + x; if the top terms cancel, the constructor trims the result.
        int[] larger = this.coefficients;
        int[] smaller = galoisPolynomial.coefficients;
        if (larger.length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new GaloisPolynomial(this.field, sum);
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Checking only the first coefficient works because the constructor leaves a leading zero
        // only in {0}.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder builder = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int[] coefficients = this.coefficients;
            // Index length - 1 - degree maps a degree onto the highest-first array. Coefficient 1
            // is left out except at degree 0, so {1, 2, 1} in the QR field prints x^2 + ax + 1.
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        builder.append("-");
                    } else {
                        builder.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (builder.length() > 0) {
                    builder.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = galoisField.logTable[coefficient];
                    if (alphaPower == 0) {
                        builder.append('1');
                    } else if (alphaPower == 1) {
                        builder.append('a');
                    } else {
                        builder.append("a^");
                        builder.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        builder.append('x');
                    } else {
                        builder.append("x^");
                        builder.append(degree);
                    }
                }
            }
        }
        return builder.toString();
    }
}
