/*
 * Collects per-class encoders in two maps: object encoders, whose output is wrapped in a JSON
 * object, and value encoders, which write a single value. Each class is kept in at most one of the
 * two maps. The builder starts with value encoders for String, Boolean and Date. build hands the
 * whole builder to MultiTypeHolder.
 */
package json.encoding;

import app.module.MultiTypeHolder;
import app.factory.EncoderConfig;

import java.util.Date;
import java.util.HashMap;

public final class JsonDataEncoderBuilder implements EncoderConfig {
    public static final d_2 e = new d_2();
    public final a_2 fallbackEncoder = a_2.INSTANCE;
    public boolean ignoreNullValues = false;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    /**
     * Every put into one map is paired with a remove from the other, so a later registration of
     * the opposite kind replaces the earlier one.
     */
    public JsonDataEncoderBuilder() {
        HashMap hashMap = new HashMap();
        this.objectEncoders = hashMap;
        HashMap hashMap2 = new HashMap();
        this.valueEncoders = hashMap2;
        hashMap2.put(String.class, b_2.INSTANCE);
        hashMap.remove(String.class);
        hashMap2.put(Boolean.class, c_2.INSTANCE);
        hashMap.remove(Boolean.class);
        hashMap2.put(Date.class, e);
        hashMap.remove(Date.class);
    }

    @Override
    public final EncoderConfig registerEncoder(Class cls, aa.ObjectEncoder objectEncoder) {
        // Replaces any earlier object encoder for cls, evicts any value encoder for it, and
        // returns this for chaining.
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public final MultiTypeHolder build() {
        return new MultiTypeHolder(this, 12);
    }
}
