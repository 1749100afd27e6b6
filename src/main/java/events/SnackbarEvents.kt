package events

/**
 * The one-off events that app.ui.screens.SnackbarEventCollector handles for a detail screen
 * (variant 1: the party detail's own events, under these names) and a list screen (variant 2) besides the
 * ones their view models declare.
 */
typealias DetailMessage = app.party.ui.ShowMessage

typealias DetailError = app.party.ui.ShowError

typealias DetailNotice = app.party.ui.ShowToast

typealias DetailClosed = app.party.ui.CloseEvent

typealias DetailItemOpened = app.party.ui.NavigateToGroupChat

typealias DetailDialogRequested = app.party.ui.NeedRealNameAuth

class ListError(val message: String)

class ListItemSelected(val id: Long)

object ListDialogRequested
