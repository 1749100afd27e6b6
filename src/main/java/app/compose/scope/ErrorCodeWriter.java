/*
 * Builds, when the class loads, an encoding descriptor for the field named errorCode with tag 1
 * and passes the builder and descriptor to ComposeUtils.endEncodingField. The single shared
 * instance, INSTANCE, is the DataEncoder that callers use.
 */
package app.compose.scope;

import builders.FieldDescriptorBuilder;
import app.composables.StringUtils;
import encoders.DataEncoder;
import encoders.DataEncoderContext;
import fields.FieldDescriptor;

public final class ErrorCodeWriter implements DataEncoder {
    public static final ErrorCodeWriter INSTANCE = new ErrorCodeWriter();

    static {
        final FieldDescriptor field;
        final FieldDescriptorBuilder builder;
        field = new FieldDescriptor("errorCode");
        builder = new FieldDescriptorBuilder(9);
        builder.tag = 1;
        ComposeUtils.endEncodingField(builder, field);

    }

    @Override
    public final void encode(Object obj, Object encoder) {
        final DataEncoderContext context;
        // obj goes through StringUtils.requireNonNull before the encoder is cast. An encoder that
        // is not a DataEncoderContext raises ClassCastException at the cast.
        StringUtils.requireNonNull(obj);
        context = (DataEncoderContext) encoder;
        // Always fails with a NullPointerException
        throw null;
    }
}
