/*
 * Value encoder that unboxes a Boolean and writes JSON true or false; a null value fails during
 * unboxing.
 */
package json.encoding;

import aa.ValueEncoderContext;

import java.io.IOException;

public final class c_2 implements aa.ValueEncoder {
    public static final c_2 INSTANCE = new c_2();

    @Override
    public void encode(Object obj, Object context) throws IOException {
        ((ValueEncoderContext) context).add(((Boolean) obj).booleanValue());
    }
}
