package app.party.ui

/**
 * A singleton function object whose invocation does nothing, for `() -> Unit` parameters.
 */
private object NoOpAction5 : () -> Unit {
    override fun invoke() {}
}
