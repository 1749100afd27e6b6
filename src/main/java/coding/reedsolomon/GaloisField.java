/*
 * Builds exponent and logarithm tables for a binary Galois field so that a product becomes a table
 * lookup, and keeps a shared QR code field.
 */
package coding.reedsolomon;

import androidx.compose.foundation.layout.ComposerExtKt;

public final class GaloisField {

    public static final GaloisField QR_CODE_FIELD;

    public final GaloisPolynomial zeroPolynomial;

    public final int[] logTable;

    public final int size;

    public final int[] expTable;

    public final int primitivePoly;

    public final int generatorBase;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        QR_CODE_FIELD = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitivePoly, int size, int generatorBase) {
        this.primitivePoly = primitivePoly;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int value = 1;
        // Doubles the value at each step and, on reaching size, XORs in the primitive polynomial
        // and masks with size minus 1, which needs size to be a power of two. In the 285, 256
        // field, 128 doubles to 256, and (256 ^ 285) & 255 gives 29 for expTable[8].
        for (int i = 0; i < size; i++) {
            this.expTable[i] = value;
            value *= 2;
            if (value >= size) {
                value = (value ^ primitivePoly) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPolynomial = new GaloisPolynomial(this, new int[]{0});
        // the one polynomial is built but not kept
        new GaloisPolynomial(this, new int[]{1});
    }

    public final int multiply(int left, int right) {
        if (left != 0 && right != 0) {
            int[] logs = this.logTable;
            // Adds the logs modulo size minus 1; zero has no logarithm, so a zero factor returns 0
            // first. For example, 2 times 2 gives expTable[1 + 1] = 4.
            return this.expTable[(logs[right] + logs[left]) % (this.size - 1)];
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(this.primitivePoly));
        sb.append(',');
        return ComposerExtKt.appendWithChar(sb, this.size, ')');
    }
}
