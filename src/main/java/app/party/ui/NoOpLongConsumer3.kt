/*
 * Shared singleton Long callback that ignores its argument and does nothing.
 */
package app.party.ui

object NoOpLongConsumer3 : (Long) -> Unit {
    override operator fun invoke(p1: Long) {
    }
}
