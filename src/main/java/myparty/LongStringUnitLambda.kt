/*
 * Callback taking a Long and a String that ignores both and does nothing.
 */
package myparty

internal object LongStringUnitLambda : Function2<Long, String, Unit> {
    override fun invoke(p1: Long, p2: String) {}
}
