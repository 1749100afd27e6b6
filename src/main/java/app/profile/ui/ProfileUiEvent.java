package app.profile.ui;

/**
 * A one-off event of the profile screens that a snackbar shows (the device list's RemoveSuccess and
 * ShowError).
 */
public abstract class ProfileUiEvent {
}
