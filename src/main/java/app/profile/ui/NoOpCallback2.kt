package app.profile.ui

/**
 * A private parameterless callback whose invoke has an empty body.
 */
private object NoOpCallback2 : () -> Unit {
    override fun invoke() {}
}
