package app.flow3

/**
 * Shared no-op for slots that need a Long callback but do nothing.
 */
class LongValueIgnore : Function1<Long, Unit> {
    override fun invoke(l: Long) {
        // The value is ignored.
    }

    companion object {
        val INSTANCE = LongValueIgnore()
    }
}
