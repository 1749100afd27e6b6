/*
 * Builds a three-field layout (request, result and durationMs, tagged 1 to 3) during class
 * initialization and exposes a single stateless encoder.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class RequestResultEncoder implements DataEncoder {
    /**
     * One shared instance; the class holds no other state.
     */
    public static final RequestResultEncoder INSTANCE = new RequestResultEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        // This cast throws ClassCastException for any context that is not a DataEncoderContext,
        // after the value check.
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor requestField = new FieldDescriptor("request");
        FieldDescriptorBuilder requestTag = new FieldDescriptorBuilder(7);
        requestTag.tag = 1;
        // nextField takes the tag-1 builder and request descriptor and yields the result
        // descriptor.
        FieldDescriptor resultField = StringFormatter.nextField(requestTag, requestField, "result");
        FieldDescriptorBuilder resultTag = new FieldDescriptorBuilder(7);
        resultTag.tag = 2;
        FieldDescriptor durationMsField = StringFormatter.nextField(resultTag, resultField, "durationMs");
        FieldDescriptorBuilder durationMsTag = new FieldDescriptorBuilder(7);
        durationMsTag.tag = 3;
        // durationMs, tag 3, closes the chain via finishFields.
        StringFormatter.finishFields(durationMsTag, durationMsField);
    }
}
