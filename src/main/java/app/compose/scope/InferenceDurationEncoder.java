/*
 * Exposes a shared INSTANCE of a DataEncoder whose static block chains logEventKey, eventCount and
 * inferenceDurationStats with tags 1, 2 and 3. Each builder gets its tag before
 * StringFormatter.addField or the closing ComposeUtils.endEncodingField receives it. encode passes
 * the value to StringUtils.checkNotNull and casts the context.
 */
package app.compose.scope;

import encoders.DataEncoder;
import encoders.DataEncoderContext;
import app.composables.StringUtils;
import fields.FieldDescriptorBuilder;
import support.StringFormatter;
import descriptors.FieldDescriptor;

public final class InferenceDurationEncoder implements DataEncoder {
    public static final InferenceDurationEncoder INSTANCE = new InferenceDurationEncoder();

    static {
        // The field names and tags match InferenceStatsEncoder's exactly, so both encoders
        // describe the same layout.
        FieldDescriptor namedField = new FieldDescriptor("logEventKey");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(9);
        builder.tag = 1;
        FieldDescriptor namedField2 = StringFormatter.addField(builder, namedField, "eventCount");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(9);
        builder2.tag = 2;
        FieldDescriptor namedField3 = StringFormatter.addField(builder2, namedField2, "inferenceDurationStats");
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
