/*
 * Provides one shared EventEncoder instance whose static block chains StringFormatter calls over
 * logEventKey, eventCount and inferenceDurationStats, each call taking the EncodedField returned
 * by the one before and a new builder with index 1, 2 or 3 in turn, ending with addLastField.
 */
package app.coroutine.utils;

import app.composables.ValueChecks;
import descriptor.EncodedField;
import encoding.EventEncoder;
import encoding.EventEncoderContext;
import fieldtags.FieldDescriptorBuilder;
import formatting.StringFormatter;

public final class LogEventEncoder implements EventEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        EncodedField baseDescriptor = new EncodedField("logEventKey");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        builder.index = 1;
        // Adding a field means inserting a call in this chain and raising every later builder's
        // index by one.
        EncodedField descriptor1 = StringFormatter.addField(builder, baseDescriptor, "eventCount");
        
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(7);
        builder2.index = 2;
        EncodedField descriptor2 = StringFormatter.addField(builder2, descriptor1, "inferenceDurationStats");
        
        FieldDescriptorBuilder builder3 = new FieldDescriptorBuilder(7);
        builder3.index = 3;
        StringFormatter.addLastField(builder3, descriptor2);
    }

    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.requireNonNull(value);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
