package app.profile.ui

/**
 * A private parameterless callback that does nothing when it is invoked.
 */
private object NoOpAction9 : () -> Unit {
    override fun invoke() {}
}
