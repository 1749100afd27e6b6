/*
 * Callback taking a String and a Long that ignores both and does nothing.
 */
package myparty

internal object StringLongUnitLambda : Function2<String, Long, Unit> {
    override fun invoke(p1: String, p2: Long) {}
}
