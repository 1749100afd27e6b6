/*
 * Builds two chained field descriptors when the class loads. The "result" descriptor, built with
 * tag 1, goes to StringFormatter.withDefault with the default "ok". The descriptor that call
 * returns is then finished by ComposeUtils.endEncodingField under a second builder with tag 2.
 * INSTANCE is the shared encoder.
 */
package app.compose.scope;

import builders.FieldDescriptorBuilder;
import app.composables.StringUtils;
import encoders.DataEncoder;
import encoders.DataEncoderContext;
import fields.FieldDescriptor;
import format.StringFormatter;

public final class ResultWriter implements DataEncoder {
    public static final ResultWriter INSTANCE = new ResultWriter();

    static {
        final FieldDescriptor resultField;
        final FieldDescriptor okField;
        final FieldDescriptorBuilder resultBuilder;
        final FieldDescriptorBuilder okBuilder;
        resultField = new FieldDescriptor("result");
        resultBuilder = new FieldDescriptorBuilder(9);
        // The tag is set before resultBuilder goes to withDefault, so that call sees tag 1.
        resultBuilder.tag = 1;
        okField = StringFormatter.withDefault(resultBuilder, resultField, "ok");
        okBuilder = new FieldDescriptorBuilder(9);
        okBuilder.tag = 2;
        ComposeUtils.endEncodingField(okBuilder, okField);

    }

    @Override
    public final void encode(Object obj, Object encoder) {
        final DataEncoderContext context;
        StringUtils.requireNonNull(obj);
        context = (DataEncoderContext) encoder;
        // Always fails with a NullPointerException
        throw null;
    }
}
