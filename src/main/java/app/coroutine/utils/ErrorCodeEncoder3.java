/*
 * Declares a single-field layout holding only errorCode with tag 1 at class load, and exposes one
 * shared encoder.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class ErrorCodeEncoder3 implements DataEncoder {
    /**
     * One stateless instance; the class has no fields besides this one.
     */
    public static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor errorCodeField = new FieldDescriptor("errorCode");
        // With one field there is no nextField step; its builder goes directly to finishFields.
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 1;
        StringFormatter.finishFields(errorCodeTag, errorCodeField);
    }
}
