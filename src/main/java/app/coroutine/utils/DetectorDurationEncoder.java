/*
 * Sets up descriptors for a three-field record (detectorOptions, errorCode and durationMs, tagged
 * 1 to 3) during class initialization, and provides one shared encoder instance for it.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class DetectorDurationEncoder implements DataEncoder {
    /**
     * Single shared instance; the class keeps no per-instance state.
     */
    public static final DetectorDurationEncoder INSTANCE = new DetectorDurationEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        // The context must be a DataEncoderContext, or this cast throws ClassCastException.
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor detectorOptionsField = new FieldDescriptor("detectorOptions");
        // Tags are assigned by hand, 1 to 3, and each builder is passed to the nextField call for
        // the following name.
        FieldDescriptorBuilder detectorOptionsTag = new FieldDescriptorBuilder(7);
        detectorOptionsTag.tag = 1;
        FieldDescriptor errorCodeField = StringFormatter.nextField(detectorOptionsTag, detectorOptionsField, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 2;
        FieldDescriptor durationMsField = StringFormatter.nextField(errorCodeTag, errorCodeField, "durationMs");
        FieldDescriptorBuilder durationMsTag = new FieldDescriptorBuilder(7);
        durationMsTag.tag = 3;
        // durationMs is the last descriptor, so its builder goes to finishFields.
        StringFormatter.finishFields(durationMsTag, durationMsField);
    }
}
