/*
 * Registers a four-field event layout (errorCode, imageInfo, isColdCall and params, tagged 1 to 4)
 * when the class loads; encode checks its value and casts the context to DataEncoderContext.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class DetectionEventEncoder implements DataEncoder {
    /**
     * Created before the static block runs, since static initializers execute in source order.
     */
    public static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        // A context of any other type fails here with ClassCastException, after the value check
        // above.
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor errorCodeField = new FieldDescriptor("errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 1;
        // Each nextField call pairs the previous field's tagged builder and descriptor with the
        // next field name.
        FieldDescriptor imageInfoField = StringFormatter.nextField(errorCodeTag, errorCodeField, "imageInfo");
        FieldDescriptorBuilder imageInfoTag = new FieldDescriptorBuilder(7);
        imageInfoTag.tag = 2;
        FieldDescriptor isColdCallField = StringFormatter.nextField(imageInfoTag, imageInfoField, "isColdCall");
        FieldDescriptorBuilder isColdCallTag = new FieldDescriptorBuilder(7);
        isColdCallTag.tag = 3;
        FieldDescriptor paramsField = StringFormatter.nextField(isColdCallTag, isColdCallField, "params");
        FieldDescriptorBuilder paramsTag = new FieldDescriptorBuilder(7);
        paramsTag.tag = 4;
        // params, tag 4, is the last field and is closed by finishFields.
        StringFormatter.finishFields(paramsTag, paramsField);
    }
}
