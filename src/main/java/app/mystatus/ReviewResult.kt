package app.mystatus

/**
 * My statuses' one-off results for the screen (written: no file declared it): AuditApprovedState, AuditRejectedState,
 * ShowErrorState, and the view model's StatusEvent. Open, as the Java results extend it.
 */
abstract class ReviewResult
