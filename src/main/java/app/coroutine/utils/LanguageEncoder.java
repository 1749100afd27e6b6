/*
 * Exposes one shared DataEncoder whose static block defines a single field key,
 * identifiedLanguage, tagged with value 1. The key goes straight to FieldChain.tagLast because no
 * further field follows.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.descriptor.FieldKey;
import app.encoder.DataEncoder;
import app.encoder.DataEncoderContext;
import app.fields.FieldChain;
import app.proto.ProtoTag;

public final class LanguageEncoder implements DataEncoder {
    public static final LanguageEncoder instance = new LanguageEncoder();

    static {
        FieldKey identifiedLanguage = new FieldKey("identifiedLanguage");
        ProtoTag identifiedLanguageTag = new ProtoTag(7);
        identifiedLanguageTag.value = 1;
        FieldChain.tagLast(identifiedLanguageTag, identifiedLanguage);
    }

    /**
     * The second argument must be a DataEncoderContext, and anything else fails the cast with
     * ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        StringUtils.checkNotNull(obj);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
