/*
 * Stateless ScreenEvent with one shared INSTANCE; equality is by type alone and hashCode is a
 * fixed constant, so every instance behaves the same in sets and maps.
 */
package app.profile.ui;

public final class ShowDeleteAccountSmsDialog extends ScreenEvent {
    public static final ShowDeleteAccountSmsDialog INSTANCE = new ShowDeleteAccountSmsDialog();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ShowDeleteAccountSmsDialog);
    }

    @Override
    public final int hashCode() {
        return 656750570;
    }

    @Override
    public final String toString() {
        return "ShowDeleteAccountSmsDialog";
    }
}
