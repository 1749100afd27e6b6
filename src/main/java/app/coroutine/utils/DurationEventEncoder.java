/*
 * Provides one shared EventEncoder instance whose static block describes errorCode and durationMs
 * by chaining StringFormatter calls, each call receiving the EncodedField returned by the one
 * before it.
 */
package app.coroutine.utils;

import app.composables.ValueChecks;
import descriptor.EncodedField;
import encoding.EventEncoder;
import encoding.EventEncoderContext;
import fieldtags.FieldDescriptorBuilder;
import formatting.StringFormatter;

public final class DurationEventEncoder implements EventEncoder {
    public static final DurationEventEncoder INSTANCE = new DurationEventEncoder();

    static {
        EncodedField baseDescriptor = new EncodedField("errorCode");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        builder.index = 1;
        // The index-1 builder goes in with the errorCode descriptor, and the EncodedField returned
        // here is what the index-2 builder receives, so reordering these steps changes which index
        // pairs with which name.
        EncodedField descriptor1 = StringFormatter.addField(builder, baseDescriptor, "durationMs");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(7);
        builder2.index = 2;
        StringFormatter.addLastField(builder2, descriptor1);
    }

    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.requireNonNull(value);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
