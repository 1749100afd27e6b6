/*
 * Singleton Mapper whose apply casts its input to byte[], throwing ClassCastException for anything
 * else.
 */
package app.proto2;

import functions.Mapper;

public final class ByteArrayCaster implements Mapper {
    public static final ByteArrayCaster INSTANCE = new ByteArrayCaster();

    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
