/*
 * Sets up a two-field layout, options then errorCode with tags 1 and 2, at class load, and
 * supplies one shared encoder instance.
 */
package app.coroutine.utils;

import builders.FieldDescriptorBuilder;
import checks.ObjectChecks;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class OptionsErrorEncoder implements DataEncoder {
    /**
     * Stateless shared instance, created before the static block runs.
     */
    public static final OptionsErrorEncoder INSTANCE = new OptionsErrorEncoder();

    @Override
    public final void encode(final Object value, final Object context) {
        ObjectChecks.checkObject(value);
        // A context that is not a DataEncoderContext fails this cast with ClassCastException.
        final DataEncoderContext encoderContext = (DataEncoderContext) context;
        // Encoding is not supported here; this always throws a NullPointerException.
        throw null;
    }

    static {
        // Field descriptors in tag order.
        FieldDescriptor optionsField = new FieldDescriptor("options");
        FieldDescriptorBuilder optionsTag = new FieldDescriptorBuilder(7);
        optionsTag.tag = 1;
        FieldDescriptor errorCodeField = StringFormatter.nextField(optionsTag, optionsField, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 2;
        // errorCode is the last field, so its tag-2 builder goes to finishFields.
        StringFormatter.finishFields(errorCodeTag, errorCodeField);
    }
}
