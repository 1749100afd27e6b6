/*
 * Declares the two-field layout classificationName (tag 1) and count (tag 2) at class load and
 * exposes a single stateless encoder instance.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class ClassificationCountEncoder implements DataEncoder {
    /**
     * The class has no instance fields, so this one object can be shared by every caller.
     */
    public static final ClassificationCountEncoder INSTANCE = new ClassificationCountEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor classificationNameField = new FieldDescriptor("classificationName");
        // Tag 1 belongs to classificationName; nextField then yields the count descriptor from
        // this builder and descriptor.
        FieldDescriptorBuilder classificationNameTag = new FieldDescriptorBuilder(7);
        classificationNameTag.tag = 1;
        FieldDescriptor countField = StringFormatter.nextField(classificationNameTag, classificationNameField, "count");
        FieldDescriptorBuilder countTag = new FieldDescriptorBuilder(7);
        countTag.tag = 2;
        // With only two fields, the second builder goes straight to finishFields.
        StringFormatter.finishFields(countTag, countField);
    }
}
