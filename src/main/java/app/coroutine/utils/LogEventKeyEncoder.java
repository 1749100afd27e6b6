/*
 * Exposes a shared RecordEncoder whose static initializer chains logEventKey, eventCount and
 * inferenceDurationStats with tags 1, 2 and 3. Each appendField call takes the current tag
 * builder, the previous entry and the next name and yields the next entry, and finishField seals
 * the chain with the last builder.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class LogEventKeyEncoder implements RecordEncoder {
    public static final LogEventKeyEncoder INSTANCE = new LogEventKeyEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry logEventKey = new FieldEntry("logEventKey");
        FieldDescriptorBuilder logEventKeyTag = new FieldDescriptorBuilder(7);
        // Set before the builder is handed to appendField, pairing logEventKey with 1.
        logEventKeyTag.tag = 1;
        FieldEntry eventCount = StringFormatter.appendField(logEventKeyTag, logEventKey, "eventCount");
        FieldDescriptorBuilder eventCountTag = new FieldDescriptorBuilder(7);
        eventCountTag.tag = 2;
        FieldEntry inferenceDurationStats = StringFormatter.appendField(eventCountTag, eventCount, "inferenceDurationStats");
        FieldDescriptorBuilder inferenceDurationStatsTag = new FieldDescriptorBuilder(7);
        inferenceDurationStatsTag.tag = 3;
        // inferenceDurationStats, under tag 3, ends the chain.
        StringFormatter.finishField(inferenceDurationStatsTag, inferenceDurationStats);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
