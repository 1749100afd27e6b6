/*
 * Singleton Mapper that casts its input to byte[] and returns it, throwing ClassCastException
 * otherwise.
 */
package app.proto2;

import functions.Mapper;

public final class ByteArrayCaster2 implements Mapper {
    public static final ByteArrayCaster2 INSTANCE = new ByteArrayCaster2();

    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
