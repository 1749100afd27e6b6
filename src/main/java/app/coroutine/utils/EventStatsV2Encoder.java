/*
 * Declares the same three-field layout as EventStatsEncoder (logEventKey, eventCount and
 * inferenceDurationStats with tags 1 to 3) at class initialization, and exposes a single shared
 * encoder.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class EventStatsV2Encoder implements DataEncoder {
    /**
     * Static initializers run in source order, so this exists before the descriptors are built.
     */
    public static final EventStatsV2Encoder INSTANCE = new EventStatsV2Encoder();

    /**
     * Empty public constructor; the class keeps no instance state.
     */
    public EventStatsV2Encoder() {}

    @Override
    public final void encode(final Object o, final Object o2) {
        ObjectChecks.checkObject(o);
        // The cast fails with ClassCastException when the context is not a DataEncoderContext.
        final DataEncoderContext dataEncoderContext = (DataEncoderContext) o2;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor logEventKeyField = new FieldDescriptor("logEventKey");
        FieldDescriptorBuilder logEventKeyTag = new FieldDescriptorBuilder(7);
        logEventKeyTag.tag = 1;
        FieldDescriptor eventCountField = StringFormatter.nextField(logEventKeyTag, logEventKeyField, "eventCount");
        FieldDescriptorBuilder eventCountTag = new FieldDescriptorBuilder(7);
        eventCountTag.tag = 2;
        // Tag 3, on the last builder, is handed to finishFields with the duration stats
        // descriptor.
        FieldDescriptor durationStatsField = StringFormatter.nextField(eventCountTag, eventCountField, "inferenceDurationStats");
        FieldDescriptorBuilder durationStatsTag = new FieldDescriptorBuilder(7);
        durationStatsTag.tag = 3;
        StringFormatter.finishFields(durationStatsTag, durationStatsField);
    }
}
