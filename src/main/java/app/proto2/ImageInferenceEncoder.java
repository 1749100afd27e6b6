/*
 * Singleton DataEncoder that registerEncoders assigns to GetRecordsContinuation. Its static block
 * chains three field names, inferenceCommonLogEvent, options and imageInfo, using builders tagged
 * 1, 2 and 3 in that order.
 */
package app.proto2;

import app.compose.scope.ComposeUtils;
import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoders.DataEncoder;
import encoders.DataEncoderContext;

public final class ImageInferenceEncoder implements DataEncoder {
    public static final ImageInferenceEncoder INSTANCE = new ImageInferenceEncoder();

    static {
        FieldDescriptor inferenceCommonLogEvent = new FieldDescriptor("inferenceCommonLogEvent");
        FieldDescriptorBuilder firstBuilder = new FieldDescriptorBuilder(10);
        firstBuilder.tag = 1;
        // Each createNamedContext call receives the descriptor returned by the previous step plus
        // the next field name. The names are therefore handled in a fixed chain, and reordering
        // these steps changes which tag meets which name.
        FieldDescriptor options = ComposeUtils.createNamedContext(firstBuilder, inferenceCommonLogEvent, "options");
        FieldDescriptorBuilder secondBuilder = new FieldDescriptorBuilder(10);
        secondBuilder.tag = 2;
        FieldDescriptor imageInfo = ComposeUtils.createNamedContext(secondBuilder, options, "imageInfo");
        FieldDescriptorBuilder thirdBuilder = new FieldDescriptorBuilder(10);
        thirdBuilder.tag = 3;
        // The last descriptor goes to writeField, not createNamedContext, ending the chain.
        ComposeUtils.writeField(thirdBuilder, imageInfo);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Null value check first, then the context cast.
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) encoderContext;
        throw null;
    }
}
