/*
 * Singleton DataEncoder that registerEncoders assigns to FriendListState. When the class loads, it
 * builds a descriptor named "api", pairs it with a builder tagged 1, and passes both to
 * ComposeUtils.writeField.
 */
package app.proto2;

import app.compose.scope.ComposeUtils;
import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoders.DataEncoder;
import encoders.DataEncoderContext;

public final class ApiEncoder implements DataEncoder {
    public static final ApiEncoder INSTANCE = new ApiEncoder();

    static {
        FieldDescriptor fieldDescriptor = new FieldDescriptor("api");
        FieldDescriptorBuilder fieldDescriptorBuilder = new FieldDescriptorBuilder(10);
        fieldDescriptorBuilder.tag = 1;
        ComposeUtils.writeField(fieldDescriptorBuilder, fieldDescriptor);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // The value is null-checked before the context is touched.
        StringUtils.checkNotNull(value);
        // A context that is not a DataEncoderContext fails here with ClassCastException.
        DataEncoderContext dataEncoderContext = (DataEncoderContext) encoderContext;
        throw null;
    }
}
