package app.party.ui

/**
 * Callback that ignores the given Long value.
 */
object NoOpLongConsumer2 : Function1<Long, Unit> {
    /**
     * The body is empty, so every value, including zero or negative, is dropped.
     */
    override fun invoke(p1: Long) {
    }
}
