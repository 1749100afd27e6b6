/*
 * Exposes a shared RecordEncoder whose static initializer chains inferenceCommonLogEvent, options
 * and imageInfo with tags 1, 2 and 3. Each appendField call takes the current tag builder, the
 * previous entry and the next field name, and finishField seals the chain with the builder for the
 * last field.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class InferenceOptionsEncoder implements RecordEncoder {
    public static final InferenceOptionsEncoder INSTANCE = new InferenceOptionsEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry inferenceCommonLogEvent = new FieldEntry("inferenceCommonLogEvent");
        FieldDescriptorBuilder inferenceCommonLogEventTag = new FieldDescriptorBuilder(7);
        inferenceCommonLogEventTag.tag = 1;
        FieldEntry options = StringFormatter.appendField(inferenceCommonLogEventTag, inferenceCommonLogEvent, "options");
        FieldDescriptorBuilder optionsTag = new FieldDescriptorBuilder(7);
        // options holds tag 2 here, and imageInfo follows with 3.
        optionsTag.tag = 2;
        FieldEntry imageInfo = StringFormatter.appendField(optionsTag, options, "imageInfo");
        FieldDescriptorBuilder imageInfoTag = new FieldDescriptorBuilder(7);
        imageInfoTag.tag = 3;
        // Ends the chain; imageInfo gets tag 3 and no further entry is made.
        StringFormatter.finishField(imageInfoTag, imageInfo);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
