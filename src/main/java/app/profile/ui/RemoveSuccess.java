/*
 * A stateless ProfileUiEvent singleton; any two RemoveSuccess objects are equal and share one
 * fixed hash code and name.
 */
package app.profile.ui;

public final class RemoveSuccess extends ProfileUiEvent {

    public int hashCode() {
        return -1850028807;
    }

    public boolean equals(final Object obj) {
        return this == obj || obj instanceof RemoveSuccess;
    }

    public String toString() {
        return "RemoveSuccess";
    }

    public static final RemoveSuccess INSTANCE = new RemoveSuccess();
}
