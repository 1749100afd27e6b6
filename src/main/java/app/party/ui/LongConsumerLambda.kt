/*
 * A (Long) -> Unit function object that ignores its argument and does nothing.
 */
package app.party.ui

private object LongConsumerLambda : (Long) -> Unit {
    override fun invoke(value: Long) {}
}
