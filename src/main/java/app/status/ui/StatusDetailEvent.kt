package app.status.ui

/**
 * The status detail screen's one-off events (missing class; ShowMessageEvent.java and ShowErrorEvent2.java are compiled
 * shapes of two of them): the snackbar texts, leaving the screen, and the real-name and membership-limit dialogs.
 */
abstract class StatusDetailEvent {
    class ShowMessage(val message: String) : StatusDetailEvent()
    class ShowError(val message: String) : StatusDetailEvent()
    object NavigateBack : StatusDetailEvent()
    object ShowConfirmDialog : StatusDetailEvent()
    class ShowLimitDialog(val title: String, val message: String, val confirmText: String) : StatusDetailEvent()
}
