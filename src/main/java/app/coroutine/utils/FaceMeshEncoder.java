/*
 * Encoder singleton that declares two fields in order during class initialization,
 * isFaceMeshEnabled with tag 1 and useCase with tag 2; encode never completes normally.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import builders.FieldDescriptorBuilder;
import descriptors.FieldDescriptor;
import encoding.DataEncoder;
import encoding.DataEncoderContext;
import formatting.StringFormatter;

public final class FaceMeshEncoder implements DataEncoder {
    public static final FaceMeshEncoder INSTANCE = new FaceMeshEncoder();


    // Encoding of this type is not supported and always fails.
    @Override
    public final void encode(Object object, Object object2) {
        StringUtils.checkValue(object);
        // A context of another type fails here with ClassCastException.
        DataEncoderContext context = (DataEncoderContext) object2;
        throw null;
    }

    // Builds the field descriptors with their tags.
    static {
        FieldDescriptor isFaceMeshEnabled = new FieldDescriptor("isFaceMeshEnabled");
        FieldDescriptorBuilder isFaceMeshEnabledBuilder = new FieldDescriptorBuilder(7);
        isFaceMeshEnabledBuilder.tag = 1;
        // nextField pairs the first field's builder and descriptor with the next name, and the
        // descriptor it returns is what finishField later completes with tag 2.
        FieldDescriptor useCase = StringFormatter.nextField(isFaceMeshEnabledBuilder, isFaceMeshEnabled, "useCase");
        FieldDescriptorBuilder useCaseBuilder = new FieldDescriptorBuilder(7);
        useCaseBuilder.tag = 2;
        StringFormatter.finishField(useCaseBuilder, useCase);
    }
}
