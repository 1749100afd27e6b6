/*
 * Encoder singleton that declares one field, useRecognition, with tag 1 during class
 * initialization; its encode method never completes normally.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class UseRecognitionEncoder implements DataEncoder {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    public static final UseRecognitionEncoder INSTANCE = new UseRecognitionEncoder();

    // Encoding of this type is not supported and always fails.
    @Override
    public final void encode(Object obj, Object context) {
        StringUtils.checkValue(obj);
        // Casting happens first, so a context of another type raises ClassCastException instead.
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;

        throw null;
    }


    // Builds the field descriptors with their tags.
    static {
        FieldDescriptor useRecognition = new FieldDescriptor("useRecognition");
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(7);
        builder.tag = 1;
        StringFormatter.finishField(builder, useRecognition);
    }
}
