package app.status.ui

/**
 * The status screens' one-off events: the publish screen's ShowErrorEvent, PublishSuccessEvent, NavigateToCamera,
 * NeedRealNameAuth2, and the detail screen's comment and report results below.
 */
abstract class StatusEvent {
    object CommentSent : StatusEvent()
    class Error(val message: String) : StatusEvent()
    object ReportSuccess : StatusEvent()
    class ReportFailed(val message: String) : StatusEvent()
}
