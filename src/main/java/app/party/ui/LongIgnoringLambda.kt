/*
 * A single callback that accepts a Long, ignores it and does nothing.
 */
package app.party.ui

private object LongIgnoringLambda : Function1<Long, Unit> {
    override fun invoke(p1: Long) {}
}
