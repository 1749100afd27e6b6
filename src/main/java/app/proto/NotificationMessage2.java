/*
 * Protobuf-lite message with a header, title, subtitle and footer, four list fields, and a memo
 * byte for the runtime. Its default instance is built once at class load and registered through
 * f1.i, and n answers the runtime's requests. Unlike Badge, it keeps the memo in isInitialized,
 * and its schema names the Badge, h0_2 and e0_2 classes.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q2_2;

public final class NotificationMessage2 extends f1 implements h2_2 {
    private static final NotificationMessage2 defaultInstance;
    private int bits;
    private f0_2 header;
    private String title = "";
    private String subtitle = "";
    /**
     * All four lists start as the same p2_2.d object, because each initializer copies the field
     * before it.
     */
    private m1_2 buttons = p2_2.d;
    private m1_2 images = buttons;
    private m1_2 links = images;
    private m1_2 chips = links;
    private String footer = "";
    /**
     * Holds 2 until a memo is stored; index 0 of n returns it unchanged.
     */
    private byte isInitialized = 2;

    static {
        NotificationMessage2 message = new NotificationMessage2();
        defaultInstance = message;
        f1.i(NotificationMessage2.class, message);
    }

    // Answers the protobuf runtime's requests, selected by method index.
    @Override
    public final Object n(int methodToExecute, f1 arg) {
        switch (methodToExecute - 1) {
            case 0:
                return this.isInitialized;
            case 1:
            default:
                // Index 1 and every unlisted index land here: a null arg stores 0, anything else
                // stores 1, and null is returned. For example, n(2, null) sets isInitialized to 0.
                this.isInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                return new q2_2(defaultInstance, "", new Object[]{"", "", "", "", "", h0_2.class, "", Badge.class, "", "", e0_2.class, ""});
            case 3:
                return new NotificationMessage2();
            case 4:
                return new MessageFactory(8);
            case 5:
                return defaultInstance;
        }
    }

    public final f0_2 getHeader() {
        // Never returns null: an unset header is replaced by f0_2.p().
        return this.header == null ? f0_2.p() : this.header;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final m1_2 getChips() {
        return this.chips;
    }

    public final m1_2 getImages() {
        return this.images;
    }

    public final m1_2 getButtons() {
        return this.buttons;
    }

    public final m1_2 getLinks() {
        return this.links;
    }

    public static NotificationMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    public static NotificationMessage2 getDefaultInstanceForType() {
        return defaultInstance;
    }

}
