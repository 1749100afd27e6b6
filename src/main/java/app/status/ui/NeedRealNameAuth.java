/*
 * A UiEvent with no data, shared through INSTANCE. equals holds for any NeedRealNameAuth, the hash
 * is one fixed constant, and toString returns the class name.
 */
package app.status.ui;

public final class NeedRealNameAuth extends UiEvent {
    public static final NeedRealNameAuth INSTANCE = new NeedRealNameAuth();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NeedRealNameAuth) && true;
    }

    @Override
    public final int hashCode() {
        return -1048138648;
    }

    @Override
    public final String toString() {
        return "NeedRealNameAuth";
    }
}
