package app.flow3

/**
 * A shared callback that accepts a Long, ignores it, returns Unit.
 */
object LongChangeCallback : Function1<Long, Unit> {
    override fun invoke(selected: Long) {
    }
}
