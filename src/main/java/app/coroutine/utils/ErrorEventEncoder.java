/*
 * Exposes one shared DataEncoder and, at class load, chains the field keys durationMs, errorCode,
 * options and pageCount. Each FieldChain.tagAndNext call takes the previous key with its tag and
 * returns the next key, and tagLast closes the chain.
 */
package app.coroutine.utils;

import app.composables.StringUtils;
import app.descriptor.FieldKey;
import app.encoder.DataEncoder;
import app.encoder.DataEncoderContext;
import app.fields.FieldChain;
import app.proto.ProtoTag;

public final class ErrorEventEncoder implements DataEncoder {
    public static final ErrorEventEncoder instance = new ErrorEventEncoder();

    static {
        // Every ProtoTag is built with 7, and only value varies, numbering the fields 1 to 4 in
        // declaration order.
        FieldKey durationMs = new FieldKey("durationMs");
        ProtoTag durationMsTag = new ProtoTag(7);
        durationMsTag.value = 1;
        FieldKey errorCode = FieldChain.tagAndNext(durationMsTag, durationMs, "errorCode");
        ProtoTag errorCodeTag = new ProtoTag(7);
        errorCodeTag.value = 2;
        FieldKey options = FieldChain.tagAndNext(errorCodeTag, errorCode, "options");
        ProtoTag optionsTag = new ProtoTag(7);
        optionsTag.value = 3;
        FieldKey pageCount = FieldChain.tagAndNext(optionsTag, options, "pageCount");
        ProtoTag pageCountTag = new ProtoTag(7);
        pageCountTag.value = 4;
        FieldChain.tagLast(pageCountTag, pageCount);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        StringUtils.checkNotNull(obj);
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
