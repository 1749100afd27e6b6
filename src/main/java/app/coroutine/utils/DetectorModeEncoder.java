/*
 * Describes a three-field detector mode record (detectorMode, streamModeSmoothingRatio and
 * rawSizeMaskEnabled, tags 1 to 3) when the class initializes, with one shared encoder exposed as
 * INSTANCE.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class DetectorModeEncoder implements DataEncoder {
    /**
     * Built before the static block executes, as static initializers run in source order.
     */
    public static final DetectorModeEncoder INSTANCE = new DetectorModeEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor detectorModeField = new FieldDescriptor("detectorMode");
        FieldDescriptorBuilder detectorModeTag = new FieldDescriptorBuilder(7);
        detectorModeTag.tag = 1;
        // The local name is shortened; the field name string passed here is
        // streamModeSmoothingRatio.
        FieldDescriptor smoothingRatioField = StringFormatter.nextField(detectorModeTag, detectorModeField, "streamModeSmoothingRatio");
        FieldDescriptorBuilder smoothingRatioTag = new FieldDescriptorBuilder(7);
        smoothingRatioTag.tag = 2;
        FieldDescriptor rawSizeMaskEnabledField = StringFormatter.nextField(smoothingRatioTag, smoothingRatioField, "rawSizeMaskEnabled");
        FieldDescriptorBuilder rawSizeMaskEnabledTag = new FieldDescriptorBuilder(7);
        rawSizeMaskEnabledTag.tag = 3;
        // rawSizeMaskEnabled, tag 3, is the last field, so its builder goes to finishFields.
        StringFormatter.finishFields(rawSizeMaskEnabledTag, rawSizeMaskEnabledField);
    }
}
