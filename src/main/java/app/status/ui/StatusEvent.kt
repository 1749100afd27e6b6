package app.status.ui

/**
 * The publish screen's one-off events: ShowErrorEvent, PublishSuccessEvent, NavigateToCamera, NeedRealNameAuth2 (the
 * detail screen's are StatusDetailEvent).
 */
abstract class StatusEvent
