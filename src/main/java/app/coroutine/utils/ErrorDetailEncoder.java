/*
 * Encoder singleton that declares four fields in a fixed order, errorCode, isColdCall, imageInfo
 * and subjectSegmenterOptions, with tags 1 to 4 when the class loads; encode never completes
 * normally.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class ErrorDetailEncoder implements DataEncoder {
    public static final ErrorDetailEncoder INSTANCE = new ErrorDetailEncoder();

    // Encoding of this type is not supported and always fails.
    @Override
    public final void encode(Object object, Object object2) {
        StringUtils.checkValue(object);
        // A context of the wrong type fails here with ClassCastException before the throw is
        // reached.
        DataEncoderContext context = (DataEncoderContext) object2;
        throw null;
    }

    // Builds the field descriptors with their tags.
    static {
        FieldDescriptor errorCode = new FieldDescriptor("errorCode");
        FieldDescriptorBuilder errorCodeBuilder = new FieldDescriptorBuilder(7);
        errorCodeBuilder.tag = 1;
        // Each nextField call takes the previous field's builder and descriptor plus the next
        // field's name, and the descriptor it returns feeds the following step, so tags follow
        // declaration order.
        FieldDescriptor isColdCall = StringFormatter.nextField(errorCodeBuilder, errorCode, "isColdCall");
        FieldDescriptorBuilder isColdCallBuilder = new FieldDescriptorBuilder(7);
        isColdCallBuilder.tag = 2;
        FieldDescriptor imageInfo = StringFormatter.nextField(isColdCallBuilder, isColdCall, "imageInfo");
        FieldDescriptorBuilder imageInfoBuilder = new FieldDescriptorBuilder(7);
        imageInfoBuilder.tag = 3;
        FieldDescriptor subjectSegmenterOptions = StringFormatter.nextField(imageInfoBuilder, imageInfo, "subjectSegmenterOptions");
        FieldDescriptorBuilder subjectSegmenterOptionsBuilder = new FieldDescriptorBuilder(7);
        subjectSegmenterOptionsBuilder.tag = 4;
        // The last field has no successor, so finishField rather than nextField closes the chain.
        StringFormatter.finishField(subjectSegmenterOptionsBuilder, subjectSegmenterOptions);
    }
}
