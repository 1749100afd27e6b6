/*
 * Exposes a shared RecordEncoder whose static initializer chains three field descriptors,
 * inferenceCommonLogEvent, imageInfo and recognizerOptions, with tags 1, 2 and 3. appendField
 * takes the current tag builder, the previous entry and the next name and returns the next entry,
 * and finishField closes the chain with the last builder.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class InferenceLogEventEncoder implements RecordEncoder {
    public static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry inferenceCommonLogEvent = new FieldEntry("inferenceCommonLogEvent");
        FieldDescriptorBuilder inferenceCommonLogEventTag = new FieldDescriptorBuilder(7);
        // The tag is set before the builder goes to appendField, pairing inferenceCommonLogEvent
        // with 1.
        inferenceCommonLogEventTag.tag = 1;
        FieldEntry imageInfo = StringFormatter.appendField(inferenceCommonLogEventTag, inferenceCommonLogEvent, "imageInfo");
        FieldDescriptorBuilder imageInfoTag = new FieldDescriptorBuilder(7);
        imageInfoTag.tag = 2;
        FieldEntry recognizerOptions = StringFormatter.appendField(imageInfoTag, imageInfo, "recognizerOptions");
        FieldDescriptorBuilder recognizerOptionsTag = new FieldDescriptorBuilder(7);
        recognizerOptionsTag.tag = 3;
        // recognizerOptions, under tag 3, ends the chain.
        StringFormatter.finishField(recognizerOptionsTag, recognizerOptions);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
