/*
 * Exposes a shared INSTANCE of a DataEncoder whose static block chains options, errorCode and
 * durationMs with tags 1, 2 and 3. Each tagged builder is passed with its field's descriptor to
 * StringFormatter.addField, which returns the next descriptor, and the final pair goes to
 * ComposeUtils.endEncodingField. encode passes the value to StringUtils.checkNotNull and casts the
 * context.
 */
package app.compose.scope;

import encoders.DataEncoder;
import encoders.DataEncoderContext;
import app.composables.StringUtils;
import fields.FieldDescriptorBuilder;
import support.StringFormatter;
import descriptors.FieldDescriptor;

public final class OptionsEncoder implements DataEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    static {
        FieldDescriptor namedField = new FieldDescriptor("options");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(9);
        builder.tag = 1;
        FieldDescriptor namedField2 = StringFormatter.addField(builder, namedField, "errorCode");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(9);
        builder2.tag = 2;
        FieldDescriptor namedField3 = StringFormatter.addField(builder2, namedField2, "durationMs");
        FieldDescriptorBuilder builder3 = new FieldDescriptorBuilder(9);
        builder3.tag = 3;
        ComposeUtils.endEncodingField(builder3, namedField3);
    }

    @Override
    public final void encode(Object value, Object context) {
        StringUtils.checkNotNull(value);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
        throw null;
    }
}
