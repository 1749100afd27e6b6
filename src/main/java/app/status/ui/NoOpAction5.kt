package app.status.ui

/** No-op action. */
object NoOpAction5 : () -> Unit {
    /**
     * A single shared instance used where a callback is required but nothing should happen.
     */
    override fun invoke() {}
}
