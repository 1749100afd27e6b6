/*
 * Exposes one shared DataEncoder and, when the class loads, chains the keys
 * inferenceCommonLogEvent, options and imageInfo. FieldChain.tagAndNext derives each next key from
 * the previous key and its tag, and tagLast ends the chain.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.descriptor.FieldKey;
import app.encoder.DataEncoder;
import app.encoder.DataEncoderContext;
import app.fields.FieldChain;
import app.proto.ProtoTag;

public final class InferenceCommonEncoder implements DataEncoder {
    public static final InferenceCommonEncoder instance = new InferenceCommonEncoder();

    static {
        FieldKey inferenceCommonLogEvent = new FieldKey("inferenceCommonLogEvent");
        // The tags share the constructor argument 7 and differ only in value, which gives the
        // field numbers 1, 2 and 3 in order.
        ProtoTag inferenceCommonLogEventTag = new ProtoTag(7);
        inferenceCommonLogEventTag.value = 1;
        FieldKey options = FieldChain.tagAndNext(inferenceCommonLogEventTag, inferenceCommonLogEvent, "options");
        ProtoTag optionsTag = new ProtoTag(7);
        optionsTag.value = 2;
        FieldKey imageInfo = FieldChain.tagAndNext(optionsTag, options, "imageInfo");
        ProtoTag imageInfoTag = new ProtoTag(7);
        imageInfoTag.value = 3;
        FieldChain.tagLast(imageInfoTag, imageInfo);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        StringUtils.checkNotNull(obj);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
