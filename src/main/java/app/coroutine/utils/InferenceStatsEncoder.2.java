/*
 * Exposes one shared DataEncoder and, in its static block, chains the keys logEventKey, eventCount
 * and inferenceDurationStats. FieldChain.tagAndNext passes each previous key with its tag and
 * returns the next key, and tagLast closes the chain.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.descriptor.FieldKey;
import app.encoder.DataEncoder;
import app.encoder.DataEncoderContext;
import app.fields.FieldChain;
import app.proto.ProtoTag;

public final class InferenceStatsEncoder implements DataEncoder {
    public static final InferenceStatsEncoder instance = new InferenceStatsEncoder();

    static {
        FieldKey logEventKey = new FieldKey("logEventKey");
        // Each ProtoTag is made with 7, and only its value field changes, numbering the three
        // fields 1, 2 and 3.
        ProtoTag logEventKeyTag = new ProtoTag(7);
        logEventKeyTag.value = 1;
        FieldKey eventCount = FieldChain.tagAndNext(logEventKeyTag, logEventKey, "eventCount");
        ProtoTag eventCountTag = new ProtoTag(7);
        eventCountTag.value = 2;
        FieldKey inferenceDurationStats = FieldChain.tagAndNext(eventCountTag, eventCount, "inferenceDurationStats");
        ProtoTag inferenceDurationStatsTag = new ProtoTag(7);
        inferenceDurationStatsTag.value = 3;
        FieldChain.tagLast(inferenceDurationStatsTag, inferenceDurationStats);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        StringUtils.checkNotNull(obj);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
