package app.profile.ui

/**
 * A private no-argument callback that performs no action when called.
 */
private object NoOpClick : () -> Unit {
    override fun invoke() {}
}
