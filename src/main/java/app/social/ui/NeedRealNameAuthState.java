/*
 * Data-free UiAction used through INSTANCE. Any two instances compare equal and share one fixed
 * hash.
 */
package app.social.ui;

/**
 * Its toString text matches NeedRealNameAuthEvent's, but equality checks the exact class, so the
 * two never match.
 */
public final class NeedRealNameAuthState extends UiAction {    public static final NeedRealNameAuthState INSTANCE = new NeedRealNameAuthState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedRealNameAuthState)) {
            return false;
        }
        NeedRealNameAuthState needRealNameAuthState = (NeedRealNameAuthState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1350944245;
    }

    @Override
    public final String toString() {
        return "NeedRealNameAuth";
    }
}
