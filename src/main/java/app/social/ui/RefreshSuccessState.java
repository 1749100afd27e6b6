/*
 * Data-free ResultState used through INSTANCE. Equality depends on the type alone, and the hash is
 * a fixed constant.
 */
package app.social.ui;

public final class RefreshSuccessState extends ResultState {    public static final RefreshSuccessState INSTANCE = new RefreshSuccessState();
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any instance of this class equals any other, so a separately created one still matches
        // INSTANCE.
        if (!(obj instanceof RefreshSuccessState)) {
            return false;
        }
        RefreshSuccessState refreshSuccessState = (RefreshSuccessState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -991612071;
    }

    @Override
    public final String toString() {
        return "RefreshSuccess";
    }
}
