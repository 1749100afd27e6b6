/*
 * Value encoder that writes a String as a JSON string; any other object type fails the cast.
 */
package json.encoding;

import aa.ValueEncoderContext;

import java.io.IOException;

public final class b_2 implements aa.ValueEncoder {
    public static final b_2 INSTANCE = new b_2();

    @Override
    public void encode(Object obj, Object context) throws IOException {
        ((ValueEncoderContext) context).add((String) obj);
    }
}
