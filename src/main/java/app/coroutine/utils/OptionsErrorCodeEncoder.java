/*
 * Exposes a shared RecordEncoder whose static initializer describes two fields, options with tag 1
 * and errorCode with tag 2, the same first two pairs as the three-field options encoder.
 * appendField builds errorCode's entry, and finishField closes the chain.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class OptionsErrorCodeEncoder implements RecordEncoder {
    public static final OptionsErrorCodeEncoder INSTANCE = new OptionsErrorCodeEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry options = new FieldEntry("options");
        FieldDescriptorBuilder optionsTag = new FieldDescriptorBuilder(7);
        // Set before the builder is handed on, pairing options with 1.
        optionsTag.tag = 1;
        FieldEntry errorCode = StringFormatter.appendField(optionsTag, options, "errorCode");
        FieldDescriptorBuilder errorCodeTag = new FieldDescriptorBuilder(7);
        errorCodeTag.tag = 2;
        // Ends the chain with errorCode under tag 2.
        StringFormatter.finishField(errorCodeTag, errorCode);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
