package app.status.ui

/** 无操作 Lambda */
object NoOpLambda : () -> Unit {
    /**
     * A shared singleton for callbacks that must be non-null but should do nothing when called.
     */
    override fun invoke() { /* no-op */ }
}
