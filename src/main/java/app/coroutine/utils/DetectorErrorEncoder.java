/*
 * Defines a two-field layout, detectorOptions then errorCode, at class load and supplies a single
 * shared encoder that checks the value before casting the context.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class DetectorErrorEncoder implements DataEncoder {
    /**
     * Stateless, so this one instance can be shared.
     */
    public static final DetectorErrorEncoder INSTANCE = new DetectorErrorEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor detectorOptionsField = new FieldDescriptor("detectorOptions");
        // detectorOptions takes tag 1; its builder and descriptor feed nextField to produce the
        // errorCode descriptor.
        FieldDescriptorBuilder detectorOptionsTag = new FieldDescriptorBuilder(7);
        detectorOptionsTag.tag = 1;
        FieldDescriptor errorCodeField = StringFormatter.nextField(detectorOptionsTag, detectorOptionsField, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 2;
        // errorCode (tag 2) is the final field and is closed by finishFields.
        StringFormatter.finishFields(errorCodeTag, errorCodeField);
    }
}
