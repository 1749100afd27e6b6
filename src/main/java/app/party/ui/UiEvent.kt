package app.party.ui

/** The party detail's one-off events (ShowMessage, ShowError, ShowToast, CloseEvent, NavigateToGroupChat, NeedRealNameAuth), which PartyDetailCollector hands to the snackbar collector. */
abstract class UiEvent
