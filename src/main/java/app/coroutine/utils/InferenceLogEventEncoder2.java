/*
 * Lays out a four-field inference log record (inferenceCommonLogEvent, imageInfo, errorCode and
 * params, tags 1 to 4) once at class load, with one shared encoder that checks the value and casts
 * the context.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class InferenceLogEventEncoder2 implements DataEncoder {
    /**
     * The class has no instance fields, so a single instance is enough.
     */
    public static final InferenceLogEventEncoder2 INSTANCE = new InferenceLogEventEncoder2();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor commonLogEventField = new FieldDescriptor("inferenceCommonLogEvent");
        FieldDescriptorBuilder commonLogEventTag = new FieldDescriptorBuilder(7);
        commonLogEventTag.tag = 1;
        // Each nextField call combines the prior tagged builder and descriptor with the next field
        // name and returns that field's descriptor.
        FieldDescriptor imageInfoField = StringFormatter.nextField(commonLogEventTag, commonLogEventField, "imageInfo");
        FieldDescriptorBuilder imageInfoTag = new FieldDescriptorBuilder(7);
        imageInfoTag.tag = 2;
        FieldDescriptor errorCodeField = StringFormatter.nextField(imageInfoTag, imageInfoField, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 3;
        FieldDescriptor paramsField = StringFormatter.nextField(errorCodeTag, errorCodeField, "params");
        FieldDescriptorBuilder paramsTag = new FieldDescriptorBuilder(7);
        paramsTag.tag = 4;
        // params carries tag 4 and ends the chain through finishFields.
        StringFormatter.finishFields(paramsTag, paramsField);
    }
}
