/*
 * Data-free BlockStatus used through INSTANCE. Equality depends on the type alone, and the hash is
 * a fixed constant.
 */
package app.social.ui;

public final class UnblockSuccessState extends BlockStatus {    public static final UnblockSuccessState INSTANCE = new UnblockSuccessState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any UnblockSuccessState matches, so a separately created instance equals INSTANCE.
        if (!(obj instanceof UnblockSuccessState)) {
            return false;
        }
        UnblockSuccessState unblockSuccessState = (UnblockSuccessState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -2146408431;
    }

    @Override
    public final String toString() {
        return "UnblockSuccess";
    }
}
