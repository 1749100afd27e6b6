package app.status.ui

/** The publish screen's one-off events: ShowErrorEvent, PublishSuccessEvent, NavigateToCamera, NeedRealNameAuth2. */
abstract class StatusEvent
