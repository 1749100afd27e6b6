/*
 * Immutable holder for a single long value, stored exactly as passed.
 */
package app.flow2;

public final class ElapsedTime {
    public final long millis;

    public ElapsedTime(long time) {
        this.millis = time;
    }
}
