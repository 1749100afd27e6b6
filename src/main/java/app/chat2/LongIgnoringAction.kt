/*
 * Accepts a Long and ignores it, for places that require a (Long) -> Unit callback that does
 * nothing.
 */
package app.chat2

object LongIgnoringAction : (Long) -> Unit {
    override fun invoke(value: Long) {
        // No-op
    }
}
