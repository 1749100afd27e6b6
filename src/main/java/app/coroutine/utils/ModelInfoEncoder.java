/*
 * Exposes one shared DataEncoder and, at class load, chains the keys name, type, version and
 * featureLevel. Each FieldChain.tagAndNext call receives the prior key and its tag and yields the
 * next key, and tagLast closes the chain.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.descriptor.FieldKey;
import app.encoder.DataEncoder;
import app.encoder.DataEncoderContext;
import app.fields.FieldChain;
import app.proto.ProtoTag;

public final class ModelInfoEncoder implements DataEncoder {
    public static final ModelInfoEncoder instance = new ModelInfoEncoder();

    static {
        FieldKey name = new FieldKey("name");
        // Every tag is constructed with 7, and only value differs, assigning the four fields the
        // numbers 1 to 4 in order.
        ProtoTag nameTag = new ProtoTag(7);
        nameTag.value = 1;
        FieldKey type = FieldChain.tagAndNext(nameTag, name, "type");
        ProtoTag typeTag = new ProtoTag(7);
        typeTag.value = 2;
        FieldKey version = FieldChain.tagAndNext(typeTag, type, "version");
        ProtoTag versionTag = new ProtoTag(7);
        versionTag.value = 3;
        FieldKey featureLevel = FieldChain.tagAndNext(versionTag, version, "featureLevel");
        ProtoTag featureLevelTag = new ProtoTag(7);
        featureLevelTag.value = 4;
        FieldChain.tagLast(featureLevelTag, featureLevel);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        StringUtils.checkNotNull(obj);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
