/*
 * Stateless success result shared as one INSTANCE. Any ShareSuccess equals any other, and hashCode
 * returns a fixed constant, which keeps the two consistent.
 */
package app.favorites;

public final class ShareSuccess extends ShareResult {
    public static final ShareSuccess INSTANCE = new ShareSuccess();

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ShareSuccess);
    }

    @Override
    public final int hashCode() {
        return -1105645755;
    }

    @Override
    public final String toString() {
        return "ShareSuccess";
    }
}
