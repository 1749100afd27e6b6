package app.profile.ui

/**
 * A private parameterless callback that ignores its invocation and returns.
 */
private object NoOpDismiss : () -> Unit {
    override fun invoke() {}
}
