/*
 * Streams Java objects as JSON through one JsonWriter and serves as both the object context passed
 * to object encoders and the value context passed to value encoders. encodeValue chooses how to
 * write by runtime type, checking in this order: null, Number, arrays (byte arrays become a Base64
 * string), Collection, Map, registered object encoder, registered value encoder, Enum, and finally
 * the fallback encoder. Object encoders call add(FieldDescriptor, ...) back on this same instance,
 * and those calls reach encodeField and then encodeValue again, so nested objects are handled by
 * recursion. ignoreNullValues decides whether null fields are written or left out.
 */
package json.encoding;

import aa.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class f_2 implements aa.ObjectEncoderContext, ValueEncoderContext {
    public final boolean active = true;
    public final boolean ignoreNullValues;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final aa.ObjectEncoder fallbackEncoder;
    /**
     * All output goes through this writer; every beginArray or beginObject below is matched by an
     * end call on the same path.
     */
    public final JsonWriter writer;

    public f_2(Writer writer, HashMap objectEncoders, HashMap valueEncoders, a_2 fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public aa.ObjectEncoderContext add(aa.FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        ensureActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public aa.ObjectEncoderContext add(aa.FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        // Object-valued fields go through encodeField, so a null value follows the
        // ignoreNullValues rule.
        encodeField(obj, fieldDescriptor.name);
        return this;
    }

    /**
     * Collections and maps are matched before the encoder lookup, so encoders registered for those
     * classes are never used here. The lookup uses the exact class, so a subclass of a registered
     * class does not match.
     */
    public final f_2 encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            // Boxed numbers such as Integer or Double are written directly as JSON numbers.
            jsonWriter.value((Number) obj);
        } else {
            int index = 0;
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    ensureActive();
                    // A byte array becomes one Base64 string rather than a JSON array of numbers.
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    int[] ints = (int[]) obj;
                    int length = ints.length;
                    while (index < length) {
                        // Each int is widened to long because JsonWriter has no int overload.
                        jsonWriter.value((long) ints[index]);
                        index++;
                    }
                } else if (obj instanceof long[]) {
                    long[] longs = (long[]) obj;
                    int length2 = longs.length;
                    while (index < length2) {
                        long value = longs[index];
                        ensureActive();
                        jsonWriter.value(value);
                        index++;
                    }
                } else if (obj instanceof double[]) {
                    double[] doubles = (double[]) obj;
                    int length3 = doubles.length;
                    while (index < length3) {
                        // JsonWriter applies its own rules to NaN and infinite values when they
                        // are written.
                        jsonWriter.value(doubles[index]);
                        index++;
                    }
                } else if (obj instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) obj;
                    int length4 = booleans.length;
                    while (index < length4) {
                        jsonWriter.value(booleans[index]);
                        index++;
                    }
                } else if (obj instanceof Number[]) {
                    Number[] numbers = (Number[]) obj;
                    int length5 = numbers.length;
                    while (index < length5) {
                        // Elements are encoded through encodeValue, so a null element becomes JSON
                        // null.
                        encodeValue(numbers[index]);
                        index++;
                    }
                } else {
                    // Every remaining array type must be an Object array for this cast to succeed;
                    // float, short and char arrays are not matched by the checks above.
                    Object[] objects = (Object[]) obj;
                    int length6 = objects.length;
                    while (index < length6) {
                        encodeValue(objects[index]);
                        index++;
                    }
                }
                jsonWriter.endArray();
            } else if (obj instanceof Collection) {
                Collection<Object> collection = (Collection) obj;
                jsonWriter.beginArray();
                for (Object item : collection) {
                    encodeValue(item);
                }
                jsonWriter.endArray();
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // The String cast fails only for a non-null key, so key is non-null when
                        // the error message below calls getClass.
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new aa.EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                // The object encoder writes only fields; the surrounding braces come from the
                // begin and end calls here.
                aa.Encoder objectEncoder = (aa.ObjectEncoder) this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                } else {
                    aa.Encoder valueEncoder = (aa.ValueEncoder) this.valueEncoders.get(obj.getClass());
                    if (valueEncoder != null) {
                        // A value encoder writes exactly one bare value, with no object wrapper.
                        valueEncoder.encode(obj, this);
                    } else if (obj instanceof Enum) {
                        // An enum without a registered encoder is written as its constant name,
                        // for example FriendAction.ADDED becomes "ADDED".
                        add(((Enum) obj).name());
                    } else {
                        jsonWriter.beginObject();
                        // The fallback is wrapped in an object like any other object encoder.
                        this.fallbackEncoder.encode(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    /**
     * With ignoreNullValues true, a null value writes nothing at all, not even the name. With it
     * false, a field "x" holding null is written as "x":null.
     */
    public final f_2 encodeField(Object obj, String name) throws IOException {
        if (this.ignoreNullValues) {
            if (obj != null) {
                ensureActive();
                this.writer.name(name);
                encodeValue(obj);
            }
        } else {
            ensureActive();
            this.writer.name(name);
            if (obj == null) {
                this.writer.nullValue();
            } else {
                encodeValue(obj);
            }
        }
        return this;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        ensureActive();
        this.writer.value(value);
        return this;
    }

    /**
     * Every write method calls this first, and it throws IllegalStateException whenever active is
     * false.
     */
    public final void ensureActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
