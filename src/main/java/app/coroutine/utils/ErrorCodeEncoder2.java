/*
 * Exposes a shared RecordEncoder whose static initializer describes four fields, errorCode,
 * imageInfo, isColdCall and detectorOptions, tagged 1 to 4 in that order. The descriptors form a
 * chain: each FieldEntry after the first comes from StringFormatter.appendField, given the current
 * tag builder, the previous entry and the next name, and finishField closes the chain with the
 * last builder.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class ErrorCodeEncoder2 implements RecordEncoder {
    /**
     * Created before the static block runs, since static initializers execute in source order.
     */
    public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

    // Builds the field descriptors with their tags
    static {
        FieldEntry errorCode = new FieldEntry("errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        // Each tag is set before its builder is handed on, pairing errorCode with 1.
        errorCodeTag.tag = 1;
        FieldEntry imageInfo = StringFormatter.appendField(errorCodeTag, errorCode, "imageInfo");
        FieldDescriptorBuilder imageInfoTag = new FieldDescriptorBuilder(7);
        imageInfoTag.tag = 2;
        FieldEntry isColdCall = StringFormatter.appendField(imageInfoTag, imageInfo, "isColdCall");
        FieldDescriptorBuilder isColdCallTag = new FieldDescriptorBuilder(7);
        isColdCallTag.tag = 3;
        FieldEntry detectorOptions = StringFormatter.appendField(isColdCallTag, isColdCall, "detectorOptions");
        FieldDescriptorBuilder detectorOptionsTag = new FieldDescriptorBuilder(7);
        detectorOptionsTag.tag = 4;
        // Ends the chain, giving detectorOptions tag 4 with no further entry.
        StringFormatter.finishField(detectorOptionsTag, detectorOptions);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
