/*
 * Encoder singleton that builds a single descriptor named errorCode with tag 1 when the class
 * loads; calling encode never completes normally.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class ErrorCodeEncoder implements DataEncoder {
    /**
     * Static fields initialize in textual order, so INSTANCE exists before the static block runs.
     */
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    // Encoding of this type is not supported and always fails.
    @Override
    public final void encode(Object object, Object object2) {
        StringUtils.checkValue(object);
        // A context argument of any other type fails this cast with ClassCastException first.
        DataEncoderContext context = (DataEncoderContext) object2;
        throw null;
    }

    // Builds the field descriptor with its tag.
    static {
        FieldDescriptor errorCode = new FieldDescriptor("errorCode");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        builder.tag = 1;
        StringFormatter.finishField(builder, errorCode);
    }
}
