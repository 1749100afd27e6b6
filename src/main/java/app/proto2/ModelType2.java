/*
 * Enum of four model types, each carrying a fixed number from 0 to 3, returned by getNumber.
 */
package app.proto2;

public enum ModelType2 implements GroupDao {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3),
    ;

    public final int value;

    ModelType2(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
