/*
 * Exposes a shared RecordEncoder whose static initializer describes two fields, result with tag 1
 * and ok with tag 2. appendField builds the ok entry from result's builder, and finishField closes
 * the chain with ok's builder.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class ResultOkEncoder implements RecordEncoder {
    public static final ResultOkEncoder INSTANCE = new ResultOkEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry result = new FieldEntry("result");
        FieldDescriptorBuilder resultTag = new FieldDescriptorBuilder(7);
        // Set before the builder is handed on, pairing result with 1.
        resultTag.tag = 1;
        FieldEntry ok = StringFormatter.appendField(resultTag, result, "ok");
        FieldDescriptorBuilder okTag = new FieldDescriptorBuilder(7);
        okTag.tag = 2;
        // Ends the two-field chain with ok under tag 2.
        StringFormatter.finishField(okTag, ok);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
