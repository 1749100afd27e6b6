/*
 * Stateless ScreenEvent with one shared INSTANCE; every SaveSuccess compares equal and hashes to
 * one fixed constant.
 */
package app.profile.ui;

public final class SaveSuccess extends ScreenEvent {
    public static final SaveSuccess INSTANCE = new SaveSuccess();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SaveSuccess);
    }

    @Override
    public final int hashCode() {
        return -651975200;
    }

    @Override
    public final String toString() {
        return "SaveSuccess";
    }
}
