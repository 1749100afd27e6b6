/*
 * Last-resort encoder that always throws an EncodingException naming the object's canonical class
 * name.
 */
package json.encoding;

public final class a_2 implements aa.ObjectEncoder {
    public static final a_2 INSTANCE = new a_2();

    @Override
    public void encode(Object obj, Object context) throws aa.EncodingException {
        throw new aa.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
