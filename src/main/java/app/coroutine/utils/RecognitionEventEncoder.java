/*
 * Provides one shared EventEncoder instance whose static block chains StringFormatter calls over
 * errorCode, imageInfo, isColdCall and params. Each call takes a new builder with the next index,
 * 1 through 4, and the EncodedField returned by the call before it; addLastField ends the chain.
 */
package app.coroutine.utils;

import app.composables.ValueChecks;
import descriptor.EncodedField;
import encoding.EventEncoder;
import encoding.EventEncoderContext;
import fieldtags.FieldDescriptorBuilder;
import formatting.StringFormatter;

public final class RecognitionEventEncoder implements EventEncoder {
    public static final RecognitionEventEncoder INSTANCE = new RecognitionEventEncoder();

    static {
        EncodedField baseDescriptor = new EncodedField("errorCode");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        builder.index = 1;
        // The order of these calls fixes which index goes with which name, so a new field must be
        // inserted with every later index raised by one.
        EncodedField descriptor1 = StringFormatter.addField(builder, baseDescriptor, "imageInfo");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(7);
        builder2.index = 2;
        EncodedField descriptor2 = StringFormatter.addField(builder2, descriptor1, "isColdCall");
        FieldDescriptorBuilder builder3 = new FieldDescriptorBuilder(7);
        builder3.index = 3;
        EncodedField descriptor3 = StringFormatter.addField(builder3, descriptor2, "params");
        FieldDescriptorBuilder builder4 = new FieldDescriptorBuilder(7);
        builder4.index = 4;
        StringFormatter.addLastField(builder4, descriptor3);
    }

    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.requireNonNull(value);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
