/*
 * Singleton DataEncoder that registerEncoders assigns to QrcodeUiState. On class load it describes
 * two fields, "options" with tag 1 and "errorCode" with tag 2, chained through ComposeUtils.
 */
package app.proto2;

import app.compose.scope.ComposeUtils;
import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoders.DataEncoder;
import encoders.DataEncoderContext;

public final class OptionsEncoder implements DataEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    static {
        FieldDescriptor options = new FieldDescriptor("options");
        FieldDescriptorBuilder firstBuilder = new FieldDescriptorBuilder(10);
        firstBuilder.tag = 1;
        // The descriptor returned for errorCode is the one finished by writeField with the tag 2
        // builder, so these two steps depend on each other's order.
        FieldDescriptor errorCode = ComposeUtils.createNamedContext(firstBuilder, options, "errorCode");
        FieldDescriptorBuilder secondBuilder = new FieldDescriptorBuilder(10);
        secondBuilder.tag = 2;
        ComposeUtils.writeField(secondBuilder, errorCode);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Null value check first, then the context cast.
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) encoderContext;
        throw null;
    }
}
