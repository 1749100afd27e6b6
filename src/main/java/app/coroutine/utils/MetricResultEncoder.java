/*
 * Exposes a shared RecordEncoder whose static initializer describes two fields, metric with tag 1
 * and result with tag 2. appendField builds the result entry from metric's builder, and
 * finishField closes the chain with result's builder.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.encoding.DataEncoderContext;
import app.encoding.RecordEncoder;
import app.encoding.fields.FieldEntry;
import app.encoding.tags.FieldDescriptorBuilder;
import app.text.StringFormatter;

public final class MetricResultEncoder implements RecordEncoder {
    public static final MetricResultEncoder INSTANCE = new MetricResultEncoder();

    // Builds the field descriptors with their tags
    static {
        FieldEntry metric = new FieldEntry("metric");
        FieldDescriptorBuilder metricTag = new FieldDescriptorBuilder(7);
        // Set before the builder is handed on, pairing metric with 1.
        metricTag.tag = 1;
        FieldEntry result = StringFormatter.appendField(metricTag, metric, "result");
        FieldDescriptorBuilder resultTag = new FieldDescriptorBuilder(7);
        resultTag.tag = 2;
        // Ends the two-field chain with result under tag 2.
        StringFormatter.finishField(resultTag, result);
    }

    @Override
    public void encode(Object value, Object target) {
        StringUtils.checkValue(value);
        DataEncoderContext context = (DataEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }
}
