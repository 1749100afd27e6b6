/*
 * Data-free ActionEvent used through INSTANCE. Any two instances compare equal and share one fixed
 * hash.
 */
package app.social.ui;

/**
 * Its toString text matches NeedRealNameAuthState's, so logs cannot tell the two apart even though
 * they never compare equal.
 */
public final class NeedRealNameAuthEvent extends ActionEvent {    public static final NeedRealNameAuthEvent INSTANCE = new NeedRealNameAuthEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedRealNameAuthEvent)) {
            return false;
        }
        NeedRealNameAuthEvent needRealNameAuthEvent = (NeedRealNameAuthEvent) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1016384334;
    }

    @Override
    public final String toString() {
        return "NeedRealNameAuth";
    }
}
