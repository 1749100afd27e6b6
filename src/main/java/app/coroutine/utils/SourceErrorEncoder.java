/*
 * Declares a two-field layout, source then errorCode with tags 1 and 2, at class load, and offers
 * a single shared encoder.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class SourceErrorEncoder implements DataEncoder {
    /**
     * Stateless, so this one instance is shared.
     */
    public static final SourceErrorEncoder INSTANCE = new SourceErrorEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        // Any other context type makes this cast throw ClassCastException.
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor sourceField = new FieldDescriptor("source");
        FieldDescriptorBuilder sourceTag = new FieldDescriptorBuilder(7);
        sourceTag.tag = 1;
        // The tag-1 builder and descriptor for source feed nextField, which returns the errorCode
        // descriptor that is closed below.
        FieldDescriptor errorCodeField = StringFormatter.nextField(sourceTag, sourceField, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 2;
        StringFormatter.finishFields(errorCodeTag, errorCodeField);
    }
}
