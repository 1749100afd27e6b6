/*
 * Exposes a shared RecordEncoder whose static initializer chains options, errorCode and durationMs
 * with tags 1, 2 and 3. Each appendField call takes the current tag builder, the previous entry
 * and the next field name and returns the next entry, and finishField seals the chain with the
 * last builder.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class OptionsDurationEncoder implements RecordEncoder {
    public static final OptionsDurationEncoder INSTANCE = new OptionsDurationEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry options = new FieldEntry("options");
        FieldDescriptorBuilder optionsTag = new FieldDescriptorBuilder(7);
        // Set before appendField receives the builder, pairing options with 1.
        optionsTag.tag = 1;
        FieldEntry errorCode = StringFormatter.appendField(optionsTag, options, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 2;
        FieldEntry durationMs = StringFormatter.appendField(errorCodeTag, errorCode, "durationMs");
        FieldDescriptorBuilder durationMsTag = new FieldDescriptorBuilder(7);
        durationMsTag.tag = 3;
        // durationMs, under tag 3, ends the chain.
        StringFormatter.finishField(durationMsTag, durationMs);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
