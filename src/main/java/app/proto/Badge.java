/*
 * Protobuf-lite message with three strings (code, label and detail) and an int level, all empty or
 * zero by default. A single default instance is made at class load and registered through f1.i.
 * The runtime then reaches the class through n, whose schema array includes
 * ValueVerifier.INSTANCE.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q2_2;

public final class Badge extends f1 implements h2_2 {
    private static final Badge defaultInstance;
    private int bits;
    private String code = "";
    private String label = "";
    private int level;
    private String detail = "";

    static {
        f1.i(Badge.class, defaultInstance = new Badge());
    }

    // Answers the protobuf runtime's requests, selected by method index.
    @Override
    public final Object n(int methodToExecute, f1 arg) {
        switch (methodToExecute - 1) {
            case 0:
                // This index always answers 1. Index 1 has no case, so it falls to default and
                // returns null, and Badge keeps no memo byte.
                return (byte) 1;
            case 2:
                return new q2_2(defaultInstance, "", new Object[]{"", "", ValueVerifier.INSTANCE, "", "", ""});
            case 3:
                return new Badge();
            case 4:
                return new MessageFactory(10);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getLabel() {
        return this.label;
    }

    // Maps the stored level to its enum number; unknown values fall back to 1.
    public final int getLevel() {
        // For example, a stored 2 gives 3, while an out-of-range 7 gives 1, the same as a stored
        // 0.
        switch (this.level) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    public static Badge getDefaultInstance() {
        return defaultInstance;
    }

    public static Badge getDefaultInstanceForType() {
        return defaultInstance;
    }

}
