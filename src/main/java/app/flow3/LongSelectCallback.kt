package app.flow3

/**
 * A singleton Long callback whose invoke discards the selected value.
 */
object LongSelectCallback : Function1<Long, Unit> {
    override fun invoke(selected: Long) {
    }
}
