package app.profile.ui;

/**
 * Install progress; code that switches on these must handle all four states, including FAILED.
 */
public enum InstallState {
    IDLE,
    DOWNLOADING,
    INSTALLING,
    FAILED
}
