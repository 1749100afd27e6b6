package app.flow3

/**
 * A shared no-op action; invoking it performs no work at all.
 */
object ShowAction : Function0<Unit> {
    override fun invoke() {
    }
}
