/*
 * Exposes a shared RecordEncoder whose static initializer chains languageOption, isUsingLegacyApi
 * and sdkVersion with tags 3, 4 and 5. Numbering starts at 3 rather than 1. appendField builds
 * each later entry from the current builder, the previous entry and the next name, and finishField
 * closes the chain.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class LanguageOptionEncoder implements RecordEncoder {
    public static final LanguageOptionEncoder INSTANCE = new LanguageOptionEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry languageOption = new FieldEntry("languageOption");
        FieldDescriptorBuilder languageOptionTag = new FieldDescriptorBuilder(7);
        // First tag is 3; the next two count up from it.
        languageOptionTag.tag = 3;
        FieldEntry isUsingLegacyApi = StringFormatter.appendField(languageOptionTag, languageOption, "isUsingLegacyApi");
        FieldDescriptorBuilder isUsingLegacyApiTag = new FieldDescriptorBuilder(7);
        isUsingLegacyApiTag.tag = 4;
        FieldEntry sdkVersion = StringFormatter.appendField(isUsingLegacyApiTag, isUsingLegacyApi, "sdkVersion");
        FieldDescriptorBuilder sdkVersionTag = new FieldDescriptorBuilder(7);
        sdkVersionTag.tag = 5;
        // sdkVersion, under tag 5, ends the chain.
        StringFormatter.finishField(sdkVersionTag, sdkVersion);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
