/*
 * Callback taking a Long that ignores it and does nothing.
 */
package myparty

internal object LongUnitLambda : Function1<Long, Unit> {
    override fun invoke(p1: Long) {}
}
