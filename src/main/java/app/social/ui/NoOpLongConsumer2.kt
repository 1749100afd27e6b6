/*
 * A (Long) -> Unit callback that ignores every value passed.
 */
package app.social.ui

object NoOpLongConsumer2 : (Long) -> Unit {
    override operator fun invoke(value: Long) {
    // no-op
    }
}
