/*
 * Singleton DataEncoder that registerEncoders assigns to QrcodeDetails. On class load it builds a
 * descriptor named "modelLanguage", pairs it with a builder tagged 1, and passes both to
 * ComposeUtils.writeField.
 */
package app.proto2;

import app.compose.scope.ComposeUtils;
import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoders.DataEncoder;
import encoders.DataEncoderContext;

public final class ModelLanguageEncoder implements DataEncoder {
    public static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();

    static {
        FieldDescriptor fieldDescriptor = new FieldDescriptor("modelLanguage");
        FieldDescriptorBuilder fieldDescriptorBuilder = new FieldDescriptorBuilder(10);
        fieldDescriptorBuilder.tag = 1;
        ComposeUtils.writeField(fieldDescriptorBuilder, fieldDescriptor);
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // The value is checked for null first; a context of any other type fails the
        // DataEncoderContext cast.
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) encoderContext;
        throw null;
    }
}
