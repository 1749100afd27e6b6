/*
 * Provides one shared EventEncoder instance whose static block chains five StringFormatter calls
 * over options, latencyMs, burstCount, estimatedCaptureLatencyMs and errorCode. Each call gets a
 * fresh FieldDescriptorBuilder with the next index, 1 through 5, plus the EncodedField returned by
 * the call before it, and the chain ends with addLastField.
 */
package app.coroutine.utils;

import app.composables.ValueChecks;
import descriptor.EncodedField;
import encoding.EventEncoder;
import encoding.EventEncoderContext;
import fieldtags.FieldDescriptorBuilder;
import formatting.StringFormatter;

public final class LatencyEventEncoder implements EventEncoder {
    public static final LatencyEventEncoder INSTANCE = new LatencyEventEncoder();

    static {
        EncodedField baseDescriptor = new EncodedField("options");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        builder.index = 1;
        // Each step depends on the descriptor the previous one returned, so inserting a field here
        // means renumbering every builder after it.
        EncodedField descriptor1 = StringFormatter.addField(builder, baseDescriptor, "latencyMs");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(7);
        builder2.index = 2;
        EncodedField descriptor2 = StringFormatter.addField(builder2, descriptor1, "burstCount");
        FieldDescriptorBuilder builder3 = new FieldDescriptorBuilder(7);
        builder3.index = 3;
        EncodedField descriptor3 = StringFormatter.addField(builder3, descriptor2, "estimatedCaptureLatencyMs");
        FieldDescriptorBuilder builder4 = new FieldDescriptorBuilder(7);
        builder4.index = 4;
        EncodedField descriptor4 = StringFormatter.addField(builder4, descriptor3, "errorCode");
        FieldDescriptorBuilder builder5 = new FieldDescriptorBuilder(7);
        builder5.index = 5;
        StringFormatter.addLastField(builder5, descriptor4);
    }

    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.requireNonNull(value);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
