/*
 * Encoder singleton that declares three threshold fields, identifyLanguageConfidenceThreshold,
 * identifyAllLanguagesConfidenceThreshold and confidenceThreshold, tagged 1 to 3 in that order at
 * class initialization; encode never completes normally.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class LanguageIdEncoder implements DataEncoder {
    public static final LanguageIdEncoder INSTANCE = new LanguageIdEncoder();

    // Encoding of this type is not supported and always fails.
    @Override
    public final void encode(Object object, Object object2) {
        StringUtils.checkValue(object);
        // The cast runs before the throw, so a wrong context type gives ClassCastException.
        DataEncoderContext context = (DataEncoderContext) object2;
        throw null;
    }

    // Builds the field descriptors with their tags.
    static {
        FieldDescriptor identifyLanguageThreshold = new FieldDescriptor("identifyLanguageConfidenceThreshold");
        FieldDescriptorBuilder identifyLanguageBuilder = new FieldDescriptorBuilder(7);
        identifyLanguageBuilder.tag = 1;
        // Each nextField call pairs the previous field's builder and descriptor with the next
        // field name, and the descriptor it returns feeds the following step.
        FieldDescriptor identifyAllLanguagesThreshold = StringFormatter.nextField(identifyLanguageBuilder, identifyLanguageThreshold, "identifyAllLanguagesConfidenceThreshold");
        FieldDescriptorBuilder identifyAllLanguagesBuilder = new FieldDescriptorBuilder(7);
        identifyAllLanguagesBuilder.tag = 2;
        FieldDescriptor confidenceThreshold = StringFormatter.nextField(identifyAllLanguagesBuilder, identifyAllLanguagesThreshold, "confidenceThreshold");
        FieldDescriptorBuilder confidenceThresholdBuilder = new FieldDescriptorBuilder(7);
        confidenceThresholdBuilder.tag = 3;
        // Tag 3 goes to the final field, which finishField completes instead of nextField.
        StringFormatter.finishField(confidenceThresholdBuilder, confidenceThreshold);
    }
}
