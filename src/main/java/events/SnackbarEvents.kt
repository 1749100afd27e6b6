package events

/**
 * The one-off events that app.ui.screens.SnackbarEventCollector handles for a detail screen
 * (variant 1) and a list screen (variant 2) besides the ones their view models declare.
 */
class DetailMessage(val message: String)

class DetailError(val message: String)

class DetailNotice(val message: String)

object DetailClosed

class DetailItemOpened(val id: Long, val name: String)

object DetailDialogRequested

class ListError(val message: String)

class ListItemSelected(val id: Long)

object ListDialogRequested
