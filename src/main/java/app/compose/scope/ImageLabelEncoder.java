/*
 * Exposes a shared INSTANCE of a DataEncoder whose static block describes five fields in a chain
 * and ends with ComposeUtils.endEncodingField; encode passes the value to StringUtils.checkNotNull
 * and casts the context to DataEncoderContext. Each StringFormatter.addField call takes the
 * builder holding one field's tag together with that field's descriptor, and returns the
 * descriptor for the next name.
 */
package app.compose.scope;

import encoders.DataEncoder;
import encoders.DataEncoderContext;
import app.composables.StringUtils;
import fields.FieldDescriptorBuilder;
import support.StringFormatter;
import descriptors.FieldDescriptor;

public final class ImageLabelEncoder implements DataEncoder {
    public static final ImageLabelEncoder INSTANCE = new ImageLabelEncoder();

    static {
        FieldDescriptor namedField = new FieldDescriptor("errorCode");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(9);
        // Tags rise by one in declaration order: errorCode 1, hasResult 2, isColdCall 3, imageInfo
        // 4, recognizerOptions 5. Each tag is set before its builder is handed on.
        builder.tag = 1;
        FieldDescriptor namedField2 = StringFormatter.addField(builder, namedField, "hasResult");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(9);
        builder2.tag = 2;
        FieldDescriptor namedField3 = StringFormatter.addField(builder2, namedField2, "isColdCall");
        FieldDescriptorBuilder builder3 = new FieldDescriptorBuilder(9);
        builder3.tag = 3;
        FieldDescriptor namedField4 = StringFormatter.addField(builder3, namedField3, "imageInfo");
        FieldDescriptorBuilder builder4 = new FieldDescriptorBuilder(9);
        builder4.tag = 4;
        FieldDescriptor namedField5 = StringFormatter.addField(builder4, namedField4, "recognizerOptions");
        FieldDescriptorBuilder builder5 = new FieldDescriptorBuilder(9);
        builder5.tag = 5;
        ComposeUtils.endEncodingField(builder5, namedField5);
    }

    @Override
    public final void encode(Object value, Object context) {
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
        throw null;
    }
}
