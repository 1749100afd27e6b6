/*
 * Exposes a shared INSTANCE of a DataEncoder whose static block pairs the field name errorCode
 * with a builder tagged 1 and passes both to ComposeUtils.endEncodingField; encode hands the value
 * to StringUtils.checkNotNull and casts the context to DataEncoderContext.
 */
package app.compose.scope;

import encoders.DataEncoder;
import encoders.DataEncoderContext;
import app.composables.StringUtils;
import fields.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;

public final class ErrorCodeEncoder implements DataEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        FieldDescriptor namedField = new FieldDescriptor("errorCode");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(9);
        builder.tag = 1;
        ComposeUtils.endEncodingField(builder, namedField);
    }

    @Override
    public final void encode(Object value, Object context) {
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
        throw null;
    }
}
