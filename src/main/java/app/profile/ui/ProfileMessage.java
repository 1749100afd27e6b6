package app.profile.ui;

/** Base of the profile-viewers screen's one-off events (ShowMessage, ShowError2), shown as snackbars. */
public abstract class ProfileMessage {
}
