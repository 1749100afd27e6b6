/*
 * ScreenEvent carrying an int day count. Two reminders are equal when their counts match, and
 * Integer.hashCode returns the count itself, so 7 hashes to 7. No range check is made, so zero or
 * negative counts are stored as given.
 */
package app.profile.ui;

public final class ShowVipExpiryReminder extends ScreenEvent {
    public final int remainingDays;

    public ShowVipExpiryReminder(int i) {
        this.remainingDays = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowVipExpiryReminder)) {
            return false;
        }
        return this.remainingDays == ((ShowVipExpiryReminder) obj).remainingDays;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.remainingDays);
    }

    @Override
    public final String toString() {
        return "ShowVipExpiryReminder(remainingDays=" + this.remainingDays + ")";
    }
}
