/*
 * Builds field descriptors for a four-field box record (width, height, startX, startY) when the
 * class loads, and offers one shared encoder whose encode step checks the value and casts the
 * context.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class BoundingBoxEncoder implements DataEncoder {
    /**
     * Static initializers run in source order, so this instance exists before the descriptors
     * below are built.
     */
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        // A context of any other type fails this cast with ClassCastException, after the value
        // check above has already run.
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor widthField = new FieldDescriptor("width");
        // Each builder gets its field's 1-based tag; nextField takes the previous builder and
        // descriptor plus the next name and returns that next descriptor.
        FieldDescriptorBuilder widthTag = new FieldDescriptorBuilder(7);
        widthTag.tag = 1;
        FieldDescriptor heightField = StringFormatter.nextField(widthTag, widthField, "height");
        FieldDescriptorBuilder heightTag = new FieldDescriptorBuilder(7);
        heightTag.tag = 2;
        FieldDescriptor startXField = StringFormatter.nextField(heightTag, heightField, "startX");
        FieldDescriptorBuilder startXTag = new FieldDescriptorBuilder(7);
        startXTag.tag = 3;
        FieldDescriptor startYField = StringFormatter.nextField(startXTag, startXField, "startY");
        FieldDescriptorBuilder startYTag = new FieldDescriptorBuilder(7);
        startYTag.tag = 4;
        // The fourth field is closed with finishFields instead of nextField.
        StringFormatter.finishFields(startYTag, startYField);
    }
}
