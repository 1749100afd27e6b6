package app.ui.invitation

/** The invitation list's one-shot events: ShowMessage, ShowError and NavigateToTemporaryChat. */
abstract class InvitationUiEvent
