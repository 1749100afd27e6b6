/*
 * Static guards for building maps: a null key or value throws NullPointerException naming the
 * entry, and a negative count throws IllegalArgumentException.
 */
package checks;

/** Argument checks used while the generated component code builds its maps. */
public final class ArgumentChecks {
    private ArgumentChecks() {}

    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        // Returning the value lets a caller check it and use it in one expression.
        return value;
    }
}
