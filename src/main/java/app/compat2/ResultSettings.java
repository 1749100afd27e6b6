/*
 * Encoder singleton for a result record whose field descriptors are set up once, in a static
 * block, at class load.
 */
package app.compat2;

import app.composables.StringUtils;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import fields.FieldDescriptor;
import formatting.StringFormatter;
import tags.FieldDescriptorBuilder;

public final class ResultSettings implements DataEncoder {
    public static final ResultSettings INSTANCE = new ResultSettings();

    // Field descriptors, chained in tag order
    static {
        // The builders get tags 1 and 2; the first is chained with the ok field, the second
        // finishes the descriptor.
        FieldDescriptorBuilder builder1;
        FieldDescriptor descriptor = new FieldDescriptor("result");
        builder1 = new FieldDescriptorBuilder(8);
        builder1.tag = 1;
        descriptor = StringFormatter.chainField(builder1, descriptor, "ok");
        FieldDescriptorBuilder builder2 = new FieldDescriptorBuilder(8);
        builder2.tag = 2;
        StringFormatter.finishField(builder2, descriptor);
    }

    @Override
    public final void encode(Object o, Object o2) {
        StringUtils.checkObject(o);
        // The context argument must be a DataEncoderContext or this cast fails with
        // ClassCastException.
        DataEncoderContext context = (DataEncoderContext) o2;
        throw null;
    }
}
