/*
 * A StatusEvent with no data, shared through INSTANCE. Any two NavigateToCamera objects compare
 * equal, share one fixed hash code and print as the class name.
 */
package app.status.ui;

public final class NavigateToCamera extends StatusEvent {
    public static final NavigateToCamera INSTANCE = new NavigateToCamera();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NavigateToCamera) && true;
    }

    @Override
    public final int hashCode() {
        return -701527780;
    }

    @Override
    public final String toString() {
        return "NavigateToCamera";
    }
}
