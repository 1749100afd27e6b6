/*
 * A stateless singleton StatusEvent. Any instance of the class is equal, the hash code is a fixed
 * constant, and the printed name omits the trailing 2.
 */
package app.status.ui;

public final class NeedRealNameAuth2 extends StatusEvent {

    public static final NeedRealNameAuth2 INSTANCE = new NeedRealNameAuth2();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NeedRealNameAuth2);
    }

    @Override
    public final int hashCode() {
        return 665937234;
    }

    @Override
    public final String toString() {
        return "NeedRealNameAuth";
    }
}
