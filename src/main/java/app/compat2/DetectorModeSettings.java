/*
 * Encoder singleton for a detector mode record whose field descriptors are set up once, in a
 * static block, when the class loads.
 */
package app.compat2;

import app.composables.StringUtils;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import fields.FieldDescriptor;
import formatting.StringFormatter;
import tags.FieldDescriptorBuilder;

public final class DetectorModeSettings implements DataEncoder {
    public static final DetectorModeSettings INSTANCE = new DetectorModeSettings();

    // Field descriptors, chained in tag order
    static {
        FieldDescriptorBuilder builder1;
        FieldDescriptorBuilder builder2;
        FieldDescriptor descriptor = new FieldDescriptor("detectorMode");
        builder1 = new FieldDescriptorBuilder(8);
        builder1.tag = 1;
        descriptor = StringFormatter.chainField(builder1, descriptor, "streamModeSmoothingRatio");
        builder2 = new FieldDescriptorBuilder(8);
        builder2.tag = 2;
        descriptor = StringFormatter.chainField(builder2, descriptor, "rawSizeMaskEnabled");
        FieldDescriptorBuilder builder3 = new FieldDescriptorBuilder(8);
        builder3.tag = 3;
        StringFormatter.finishField(builder3, descriptor);
    }

    @Override
    public final void encode(Object o, Object o2) {
        StringUtils.checkObject(o);
        // The second argument must be a DataEncoderContext, or this cast throws
        // ClassCastException.
        DataEncoderContext context = (DataEncoderContext) o2;
        throw null;
    }
}
