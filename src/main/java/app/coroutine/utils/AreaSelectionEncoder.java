/*
 * Provides one shared EventEncoder instance; as the class loads, its static block builds an
 * EncodedField named userSelectedArea and hands it to StringFormatter.addLastField with a
 * FieldDescriptorBuilder whose index is 1.
 */
package app.coroutine.utils;

import app.composables.ValueChecks;
import descriptor.EncodedField;
import encoding.EventEncoder;
import encoding.EventEncoderContext;
import fieldtags.FieldDescriptorBuilder;
import formatting.StringFormatter;

public final class AreaSelectionEncoder implements EventEncoder {
    public static final AreaSelectionEncoder INSTANCE = new AreaSelectionEncoder();

    static {
        EncodedField baseDescriptor = new EncodedField("userSelectedArea");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        // The index is set after construction and before the builder is passed on, so addLastField
        // sees 1.
        builder.index = 1;
        StringFormatter.addLastField(builder, baseDescriptor);
    }

    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.requireNonNull(value);
        EventEncoderContext encoderContext = (EventEncoderContext) context;
        throw null;
    }
}
