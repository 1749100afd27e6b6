/*
 * Accepts only 0, 1 and 2; Badge's schema uses this shared INSTANCE.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i1_2;

public final class ValueVerifier implements i1_2 {
    public static final ValueVerifier INSTANCE = new ValueVerifier();

    @Override
    public final boolean a(int number) {
        return number == 0 || number == 1 || number == 2;
    }

}
