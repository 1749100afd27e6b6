/*
 * Singleton DataEncoder that registerEncoders assigns to RegisterAgreementUpdater. Its static
 * block chains the field names logEventKey, eventCount and inferenceDurationStats, using builders
 * tagged 1, 2 and 3.
 */
package app.proto2;

import app.compose.scope.ComposeUtils;
import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoders.DataEncoder;
import encoders.DataEncoderContext;

public final class InferenceLogEventEncoder implements DataEncoder {
    public static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    static {
        FieldDescriptor logEventKey = new FieldDescriptor("logEventKey");
        FieldDescriptorBuilder firstBuilder = new FieldDescriptorBuilder(10);
        firstBuilder.tag = 1;
        // The descriptor returned here is fed into the next createNamedContext call together with
        // the next name, so the steps must stay in this order.
        FieldDescriptor eventCount = ComposeUtils.createNamedContext(firstBuilder, logEventKey, "eventCount");
        FieldDescriptorBuilder secondBuilder = new FieldDescriptorBuilder(10);
        secondBuilder.tag = 2;
        FieldDescriptor inferenceDurationStats = ComposeUtils.createNamedContext(secondBuilder, eventCount, "inferenceDurationStats");
        FieldDescriptorBuilder thirdBuilder = new FieldDescriptorBuilder(10);
        thirdBuilder.tag = 3;
        // The final descriptor goes to writeField instead of createNamedContext, ending the chain.
        ComposeUtils.writeField(thirdBuilder, inferenceDurationStats);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Null value check first, then the context cast.
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) encoderContext;
        throw null;
    }
}
