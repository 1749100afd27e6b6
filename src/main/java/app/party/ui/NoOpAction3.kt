package app.party.ui

/**
 * No-op action. Singleton because it captures nothing.
 */
object NoOpAction3 : () -> Unit {
    /**
     * Fits wherever a callback is required but no action is wanted.
     */
    override fun invoke() {
        // intentionally empty
    }
}
