/*
 * Builds a three-field statistics layout (logEventKey, eventCount and inferenceDurationStats, tags
 * 1 to 3) when the class loads, and exposes a shared encoder; EventStatsV2Encoder declares the
 * same layout.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class EventStatsEncoder implements DataEncoder {
    /**
     * Declared above the static block, so this instance is created before the descriptors are
     * built.
     */
    public static final EventStatsEncoder INSTANCE = new EventStatsEncoder();

    static {
        // Field descriptors in tag order.
        FieldDescriptor logEventKeyField = new FieldDescriptor("logEventKey");
        FieldDescriptorBuilder logEventKeyTag = new FieldDescriptorBuilder(7);
        logEventKeyTag.tag = 1;
        FieldDescriptor eventCountField = StringFormatter.nextField(logEventKeyTag, logEventKeyField, "eventCount");
        FieldDescriptorBuilder eventCountTag = new FieldDescriptorBuilder(7);
        eventCountTag.tag = 2;
        // The local is shortened to durationStatsField; the name string is inferenceDurationStats.
        FieldDescriptor durationStatsField = StringFormatter.nextField(eventCountTag, eventCountField, "inferenceDurationStats");
        FieldDescriptorBuilder durationStatsTag = new FieldDescriptorBuilder(7);
        durationStatsTag.tag = 3;
        StringFormatter.finishFields(durationStatsTag, durationStatsField);
    }

    /**
     * The explicit no-argument constructor only calls Object's constructor.
     */
    public EventStatsEncoder() {
        super();
    }

    @Override
    public final void encode(Object paramObject1, Object paramObject2) {
        ObjectChecks.checkObject(paramObject1);
        // A context of another type throws ClassCastException here, after the value check.
        DataEncoderContext dataEncoderContext = (DataEncoderContext) paramObject2;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }
}
